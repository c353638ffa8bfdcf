// Plain stand-in for Umeng's MobclickAgent (analytics; the Umeng SDK is not on Maven Central):
// the settings the app makes, which record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}

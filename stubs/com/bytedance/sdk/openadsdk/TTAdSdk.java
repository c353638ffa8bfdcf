// Plain stand-in for the ByteDance (CSJ/Pangle) ad SDK's entry point TTAdSdk: keeps the config it
// is given and hands out the stand-in TTAdManager (no ads).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

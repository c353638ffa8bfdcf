package com.lorradex.ibt;

import android.util.Log;

/**
 * Logs a throwable that was caught and dropped.
 */
public final class l {

    private l() {
    }

    public static void r(Throwable throwable) {
        Log.w("lorradex", throwable);
    }
}

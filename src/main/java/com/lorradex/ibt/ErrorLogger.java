package com.lorradex.ibt;

import android.util.Log;

/**
 * Logs a throwable that was caught and dropped.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Log.w("lorradex", throwable);
    }
}

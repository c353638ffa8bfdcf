/*
 * Shows toasts from static entry points and routes each one to the main thread.
 */
package com.mivovio.thllibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mivovio.thllibrary.BaseApplication;

/**
 * Toasts on the application context; callable from any thread, null text shows empty.
 */
public class ToastUtil {

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        // Messages are dropped, not queued, while the application context is still unset.
        if (BaseApplication.appContext == null) {
            return;
        }
        // Held in a final local so the posted lambda can capture it.
        String text = msg == null ? "" : msg;
        // On the main thread the toast shows at once; any other thread posts the same call to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.appContext, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(BaseApplication.appContext, text, duration).show());
        }
    }
}

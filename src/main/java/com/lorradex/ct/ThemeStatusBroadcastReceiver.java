package com.lorradex.ct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the last theme status broadcast (extra "status"); a theme-watching loader reads it.
 */
public class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
    public volatile int status;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) status = intent.getIntExtra("status", status);
    }

    public int getStatus() {
        return status;
    }
}

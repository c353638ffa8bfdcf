/*
 * Plain stand-in for MobSDK (com.mob), written for this project: it keeps the application context
 * that the ShareSDK and SMSSDK stand-ins use and talks to no service. Only the members this
 * project calls.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The context given to init, or null before init. */
    public static Context getContext() {
        return context;
    }

    /** Nothing is sent anywhere; the callback, if any, is told the result was taken. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}

/*
 * Adapts CountDownTimer to a callback interface, so a caller gets ticks and the end of a countdown
 * without subclassing.
 */
package com.mivovio.thllibrary.utils;

import android.os.CountDownTimer;

/**
 * A count-down whose ticks and end go to a callback.
 */
public class TimeCount extends CountDownTimer {
    private final TimeOutCallback callback;

    /**
     * Both values are in milliseconds, as CountDownTimer takes them. A null callback lets the
     * timer run without reporting anything, and nothing counts until start() is called.
     */
    public TimeCount(long millisInFuture, long countDownInterval, TimeOutCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    public interface TimeOutCallback {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}

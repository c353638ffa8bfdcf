/*
 * A CountDownTimer that forwards onTick and onFinish to a TimeOutCallback given at construction;
 * that callback must not be null. Timing comes from CountDownTimer, so (5000, 1000) ticks about
 * once a second and finishes after five seconds, once start() is called.
 */
package com.thl.thl_advertlibrary.utils;

import android.os.CountDownTimer;

/**
 * 倒计时，每次计时和结束都回调
 */
public class Fhad_TimeCount extends CountDownTimer {
    private final TimeOutCallback callback;

    public interface TimeOutCallback {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    public Fhad_TimeCount(long millisInFuture, long countDownInterval, TimeOutCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        callback.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}

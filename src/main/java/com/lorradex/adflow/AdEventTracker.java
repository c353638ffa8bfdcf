/*
 * Callbacks for request lifecycle events, fired by the steps as a load starts, succeeds, fails or
 * moves on.
 */
package com.lorradex.adflow;

/**
 * Receives request lifecycle events; mode is the LoadAdStep mode, 2 or 3.
 */
public interface AdEventTracker {

    void onStart();

    void onPause();

    void onResume();

    void onComplete();

    void onSkipped();

    void onDuration(int duration);

    void onProgress(int progress);

    void onShown(int position);

    void onClosed();

    void onRewarded();

    void onMuteChanged(boolean isMuted);

    void onReady();

    void onFailure(int errorCode, String errorMessage);

    void onTimeout(int mode);

    void onStatus(int mode);

    /**
     * hasNext tells whether a later step will be tried after this failure.
     */
    void onReport(int mode,int errorCode, String errorMessage, boolean hasNext);

    void onCode(int mode);

}

package com.lorradex.adflow;

/**
 * Receives request lifecycle events; terrain carries the LoadAdStep mode, 2 or 3.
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

    void onTimeout(int terrain);

    void onStatus(int terrain);

    void onReport(int terrain,int errorCode, String errorMessage, boolean hasNext);

    void onCode(int terrain);

}

/*
 * Wraps the listener that a subclass's load receives, so each result is checked against the
 * timeout and cancel flags when it arrives, not when loading starts.
 */
package com.lorradex.timed;

import android.view.View;

import com.lorradex.adflow.AdLoadListener;
import com.lorradex.adflow.AdLoader;
import com.lorradex.adflow.AdResponse;
import com.lorradex.adflow.AdViewListener;

/**
 * Loader a TimeoutAdStep can flag as timed out; results arriving after the flag or after cancel
 * are dropped. Subclasses load in load().
 */
public abstract class TimedAdLoader implements AdLoader<View> {
    public AdViewListener adViewListener;
    /**
     * Volatile so a flag set on one thread is seen by whichever thread delivers a result.
     */
    public volatile boolean timedOut;
    public volatile boolean canceled;

    public void setAdViewListener(AdViewListener listener) {
        this.adViewListener = listener;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * Final so a subclass cannot get around the filtering wrapper.
     */
    @Override
    public final void loadAd(AdLoadListener listener) {
        load(new AdLoadListener() {
            @Override
            public void onLoaded(View view, AdResponse response) {
                // Cancel cannot be undone; after a timeout, results stay dropped until
                // setTimedOut(false) is called.
                if (!timedOut && !canceled) listener.onLoaded(view, response);
            }

            @Override
            public void onError(int errCode, String message) {
                if (!timedOut && !canceled) listener.onError(errCode, message);
            }
        });
    }

    protected abstract void load(AdLoadListener listener);
}

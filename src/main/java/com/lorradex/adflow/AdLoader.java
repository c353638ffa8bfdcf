/*
 * Creates an ad view of type T and loads an ad, reporting to a listener.
 */
package com.lorradex.adflow;

import android.view.View;

public interface AdLoader<T extends View> {
    T createView();
    void loadAd(AdLoadListener listener);
    int getType();
}

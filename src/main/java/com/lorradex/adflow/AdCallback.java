/*
 * Final outcome of a chain: the loader and response on success, or an error code.
 */
package com.lorradex.adflow;

import android.view.View;

public interface AdCallback {
    void onLoaded(AdLoader<? extends View> loader, AdResponse response);
    void onFailed(int errorCode);
}

/*
 * Outcome of one loader's request: the loaded view and response, or an error.
 */
package com.lorradex.adflow;

import android.view.View;

public interface AdLoadListener {
    void onLoaded(View view, AdResponse response);

    void onError(int errCode, String message);
}

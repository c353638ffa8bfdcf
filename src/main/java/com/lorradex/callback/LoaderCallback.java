package com.lorradex.callback;

import com.lorradex.result.AdResult;

/**
 * Told the outcome of each ThemeAdLoader load, after its AdLoadListener.
 */
public interface LoaderCallback {
    void onResult(AdResult result);
}

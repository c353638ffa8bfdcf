/*
 * Listener for impressions and clicks on an ad view, plus the final response.
 */
package com.lorradex.adflow;

import android.view.View;

import com.lorradex.event.AdEvent;

public interface AdInteractionListener {
    void onImpression(View view, int type, AdEvent event, int adkey);
    void onClick(View view, int type, AdEvent event, int adkey);
    void onResult(AdResponse response);
}

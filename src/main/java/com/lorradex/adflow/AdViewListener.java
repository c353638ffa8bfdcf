/*
 * Reports impressions and clicks on an ad view, with type, event and adkey.
 */
package com.lorradex.adflow;

import android.view.View;

import com.lorradex.event.AdEvent;

public interface AdViewListener {
    void onImpression(View view, int type, AdEvent event, int adkey);
    void onClick(View view, int type, AdEvent event, int adkey);
}

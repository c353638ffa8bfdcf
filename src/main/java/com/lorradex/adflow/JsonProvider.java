package com.lorradex.adflow;

import org.json.JSONObject;

/**
 * AdRequest.getJson calls this only while its json field is null.
 */
public interface JsonProvider {
    JSONObject toJson();
}

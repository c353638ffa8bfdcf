package com.lorradex.ads;

import org.json.JSONObject;

/**
 * One ad item from its JSON: valid when it has a non-empty "id"; "visible" and "enabled" are
 * flags, 1 meaning on.
 */
public class AdItem {
    public final JSONObject json;
    public final int type;

    public AdItem(JSONObject json, int type) {
        this.json = json;
        this.type = type;
    }

    public boolean isValid() {
        return json != null && !json.optString("id").isEmpty();
    }

    public int getVisibleFlag() {
        return json == null ? 0 : json.optInt("visible");
    }

    public int getEnabledFlag() {
        return json == null ? 0 : json.optInt("enabled");
    }
}

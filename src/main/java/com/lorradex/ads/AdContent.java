/*
 * Wraps an ad's JSON object and reads each field on demand, with no parsing up front. A null
 * object is replaced by an empty one, so every getter works and returns its missing-value result.
 */
package com.lorradex.ads;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * An ad's content, read from its JSON: provider, card_id, param_value, param_name, ad_id,
 * template_name, style_variant, material_version and the string map ext.
 */
public class AdContent {
    public final JSONObject json;

    public AdContent(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getProvider() {
        // The first four getters return an empty string, not null, for a missing key; the later
        // ones pass null as the fallback.
        return json.optString("provider");
    }

    public String getCardId() {
        return json.optString("card_id");
    }

    public String getParamValue() {
        return json.optString("param_value");
    }

    public String getParamName() {
        return json.optString("param_name");
    }

    public Map<String, String> getExtFields() {
        JSONObject ext = json.optJSONObject("ext");
        // Null when ext is absent or not an object; otherwise every value becomes a string, e.g.
        // {"n":1} gives n → "1".
        if (ext == null) return null;
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, ext.optString(key));
        }
        return map;
    }

    public String getAdId() {
        return json.optString("ad_id", null);
    }

    public String getTemplateName() {
        return json.optString("template_name", null);
    }

    public String getStyleVariant() {
        return json.optString("style_variant", null);
    }

    public String getMaterialVersion() {
        return json.optString("material_version", null);
    }
}

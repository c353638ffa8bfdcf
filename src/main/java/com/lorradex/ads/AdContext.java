package com.lorradex.ads;

import org.json.JSONObject;

/**
 * One ad's context from its JSON: the content (key "content"), the items (key "items") and the
 * disabled flag (key "disabled").
 */
public class AdContext {
    public final AdContent content;
    public final AdItemList itemList;
    public final boolean disabled;

    public AdContext(JSONObject json) {
        JSONObject content = json.optJSONObject("content");
        this.content = content == null ? null : new AdContent(content);
        this.itemList = new AdItemList(json.optJSONArray("items"));
        this.disabled = json.optBoolean("disabled");
    }

    public AdContent getContent() {
        return content;
    }

    public AdItemList getItemList() {
        return itemList;
    }

    public static boolean isDisabled(AdContext context) {
        return context == null || context.disabled;
    }
}

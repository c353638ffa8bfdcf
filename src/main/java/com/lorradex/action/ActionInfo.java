package com.lorradex.action;

import org.json.JSONObject;

/**
 * One action's configuration, e.g. {"type": ..., "actions": [{"type": "onShow", "progress": 3, "nodeId": "n1"}]}.
 */
public class ActionInfo {
    private final JSONObject data;

    public ActionInfo(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}

/*
 * Builds a frame layout bound to this interaction and, on playback ticks, shows nodes whose onShow
 * time matches the current position. dispatchShowActions reads the config stored under action key
 * 12 and walks its actions array. For each match it asks the view controller for the node and
 * makes it visible.
 */
package com.lorradex.interaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorradex.action.ActionInfo;
import com.lorradex.annotation.ClassInfo;
import com.lorradex.controller.ViewController;
import com.lorradex.core.InteractionBase;
import com.lorradex.widget.UGFrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

@ClassInfo(value = {0, 1, 1672, 6})
public class InteractiveView extends InteractionBase {
    @Override
    public View createView() {
        return createLayout();
    }

    public InteractiveView(Context context) {
        super(context);
    }

    // Binds the new layout to this interaction before returning it; createView delegates here.
    public UGFrameLayout createLayout() {
        UGFrameLayout layout = new UGFrameLayout(context);
        layout.bind(this);
        return layout;
    }

    @Override
    public void release() {
        super.release();
    }

    // Takes the current time and total duration in milliseconds, and returns quietly when key 12
    // is absent or has no data.
    public void dispatchShowActions(long currentMs, long durationMs) {
        if (hasAction(12)) {
            ActionInfo actionInfo = actionInfos.get(12);
            if (actionInfo == null) {
                return;
            }
            JSONObject config = actionInfo.getData();
            if (config == null) {
                return;
            }
            config.optString("type");
            JSONArray actions = config.optJSONArray("actions");
            if (actions != null && actions.length() > 0) {
                for (int i = 0; i < actions.length(); i++) {
                    JSONObject action = actions.optJSONObject(i);
                    if (action != null) {
                        String type = action.optString("type");
                        // Progress is given in seconds and capped at the total duration
                        int progress = action.optInt("progress") * 1000;
                        if (progress > durationMs) {
                            progress = (int) durationMs;
                        }
                        // Matching needs exact equality, so a tick at 2999 or 3001 does not reveal
                        // a node scheduled for 3000.
                        if (currentMs == progress && TextUtils.equals(type, "onShow")) {
                            ViewController controller = getController(this);
                            String nodeId = action.optString("nodeId");
                            if (controller != null) {
                                controller.findNode(nodeId).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }
}

package com.lorradex.core;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.lorradex.action.ActionInfo;
import com.lorradex.controller.ViewController;

/**
 * Base of a template-driven interactive view: its actions by id and the controller of its rendered nodes.
 */
public abstract class InteractionBase {
    public final Context context;
    public final SparseArray<ActionInfo> actionInfos = new SparseArray<ActionInfo>();
    public ViewController controller;

    public InteractionBase(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public boolean hasAction(int actionId) {
        return actionInfos.get(actionId) != null;
    }

    // The controller of the view this interaction is bound to; null before binding or after release.
    public ViewController getController(InteractionBase interaction) {
        return interaction.controller;
    }

    public void release() {
        actionInfos.clear();
        controller = null;
    }
}

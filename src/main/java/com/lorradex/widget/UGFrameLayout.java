package com.lorradex.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.lorradex.controller.ViewController;
import com.lorradex.core.InteractionBase;

/**
 * Root view of an interaction: binding gives the interaction a controller over this view's nodes.
 */
public class UGFrameLayout extends FrameLayout {

    public UGFrameLayout(Context context) {
        super(context);
    }

    public void bind(InteractionBase interaction) {
        interaction.controller = new ViewController(this);
    }
}

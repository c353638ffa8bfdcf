package com.lorradex.controller;

import android.view.View;

/**
 * Finds the rendered nodes of one view by their template id, held as the node's tag.
 */
public class ViewController {
    private final View root;

    public ViewController(View root) {
        this.root = root;
    }

    // null when no node has the id.
    public View findNode(String nodeId) {
        return root.findViewWithTag(nodeId);
    }
}

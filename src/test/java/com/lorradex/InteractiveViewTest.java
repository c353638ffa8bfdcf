/*
 * Checks that InteractiveView applies an onShow action to the child whose tag equals the action's
 * nodeId only once the time reaches the action's progress: with progress 3, a call at 2000 leaves
 * the node GONE and a call at 3000 makes it VISIBLE.
 */
package com.lorradex;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import com.lorradex.action.ActionInfo;
import com.lorradex.interaction.InteractiveView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InteractiveViewTest {
    @Test
    public void showsNodeAtItsShowTime() throws Exception {
        InteractiveView interaction = new InteractiveView(RuntimeEnvironment.getApplication());
        FrameLayout root = (FrameLayout) interaction.createView();
        View node = new View(root.getContext());
        node.setTag("badge");
        node.setVisibility(View.GONE);
        root.addView(node);
        // The action goes straight into the actionInfos map under key 12 rather than through any
        // loading step.
        interaction.actionInfos.put(12, new ActionInfo(new JSONObject(
                "{\"type\":\"show\",\"actions\":[{\"type\":\"onShow\",\"progress\":3,\"nodeId\":\"badge\"}]}")));
        interaction.dispatchShowActions(2000, 5000);
        assertEquals(View.GONE, node.getVisibility());
        interaction.dispatchShowActions(3000, 5000);
        assertEquals(View.VISIBLE, node.getVisibility());
    }
}

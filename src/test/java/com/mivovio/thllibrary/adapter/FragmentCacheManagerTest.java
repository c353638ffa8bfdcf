/*
 * Checks FragmentCacheManager on a live AppCompatActivity: fragment classes are registered under
 * int keys, and switching the current key adds a fragment only the first time, hides the one shown
 * before and shows the chosen one, reusing the same instance when returning.
 */
package com.mivovio.thllibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentCacheManagerTest {

    /**
     * Public static with a no-arg constructor, since only the class is given to the manager.
     */
    public static class HomeTab extends Fragment {
    }

    public static class MyTab extends Fragment {
    }

    @Test
    public void switchesCachedFragments() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id because setUp takes the id, not the view.
        container.setId(View.generateViewId());
        activity.setContentView(container);

        FragmentCacheManager manager = new FragmentCacheManager();
        manager.setUp(activity, container.getId());
        manager.addFragmentToCache(1, HomeTab.class);
        manager.addFragmentToCache(2, MyTab.class);
        int[] ready = new int[1];
        // The listener runs once as soon as it is set, with both classes already registered.
        manager.setListener(() -> ready[0]++);
        assertEquals(1, ready[0]);

        manager.setCurrentFragment(1);
        // Fragment transactions run on the main looper; idle commits them before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(container.getId());
        assertTrue(home instanceof HomeTab);

        manager.setCurrentFragment(2);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The second switch adds MyTab beside HomeTab and hides HomeTab instead of removing it.
        assertEquals(2, fragments.size());
        assertTrue(home.isHidden());
        assertFalse(fragments.get(1).isHidden());
        assertTrue(fragments.get(1) instanceof MyTab);

        manager.setCurrentFragment(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        // Returning to key 1 shows the same HomeTab instance again and hides MyTab, with no new
        // fragment.
        assertSame(home, activity.getSupportFragmentManager().getFragments().get(0));
        assertFalse(home.isHidden());
        assertTrue(fragments.get(1).isHidden());
    }
}

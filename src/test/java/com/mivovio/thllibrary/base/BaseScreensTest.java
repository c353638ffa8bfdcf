/*
 * Checks under Robolectric that the library's activity and fragment bases bind views, build and
 * attach a presenter, and run its initializeData before initializeView. It also checks that they
 * deliver posted ObjectEvents, show and hide a loading dialog, and unbind and unregister on
 * destroy. ScreenPresenter records whether a view was attached when initializeData ran.
 * ScreenActivity and ScreenFragment copy that value and their bound views into fields, which the
 * single test reads.
 */
package com.mivovio.thllibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    public interface ScreenView extends BaseContract.BaseView {
    }

    public static class ScreenPresenter extends BaseContract.BasePresenter<ScreenView> {
        String data;

        @Override
        public void initializeData(Bundle savedInstanceState) {
            // data becomes "loaded" only if the view was attached before initializeData ran, so
            // the "loaded" strings asserted later prove that order.
            data = view != null ? "loaded" : "no view";
        }
    }

    @Test
    public void screensBindViewsGetPresenterAndReceiveEvents() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        // views are bound and the presenter attached before initializeView
        assertEquals("loaded:发现新版本", activity.titleInView);

        ScreenFragment fragment = new ScreenFragment();
        // commitNow runs the fragment's creation synchronously, so its bound view and recorded
        // fields are set when the next assertions read them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.play);
        assertEquals("loaded", fragment.presenterData);
        // The test expects exactly one page load: initializeView calls onRefreshTop once, and each
        // onRefreshLoadData call adds one to loads.
        assertEquals(1, fragment.loads);

        EventBus.getDefault().post(new ObjectEvent(10));
        // Idling the main looper lets any event delivery queued on the main thread run before the
        // lists are read.
        shadowOf(Looper.getMainLooper()).idle();
        // a late reply of another test's request may post its own event too
        assertTrue(activity.events.contains(10));
        assertTrue(fragment.events.contains(10));

        activity.showLoading(null);
        assertTrue(activity.getActivePresent().loadingView.isShowing());
        activity.hideLoading();
        // A second hideLoading on an already hidden dialog must not fail and must leave it hidden.
        activity.hideLoading();
        assertFalse(activity.getActivePresent().loadingView.isShowing());

        // After destroy, title must be null, which unbind does, and neither screen may still be
        // registered on the EventBus.
        controller.pause().stop().destroy();
        assertNull(activity.title);
        assertFalse(EventBus.getDefault().isRegistered(activity));
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}

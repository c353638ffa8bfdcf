/*
 * Checks that AdChain runs its steps one after another until one loads. It also checks that
 * TimeoutAdStep fails with 107 when a loader is late or the timeout is negative. Tracker calls,
 * loader starts and callback outcomes all go into one events list, so each test asserts their
 * exact interleaving.
 */
package com.lorradex;

import static org.junit.Assert.*;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.lorradex.adflow.*;
import com.lorradex.slot.SecondaryNetworkSlot;
import com.lorradex.timed.TimedAdLoader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    final List<String> events = new ArrayList<>();

    /**
     * The tracker is a dynamic proxy that appends the name of every method called on it, whatever
     * its arguments.
     */
    AdRequest request(int timeout, org.json.JSONObject json) {
        AdEventTracker tracker = (AdEventTracker) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AdEventTracker.class}, (p, m, a) -> events.add(m.getName()));
        return new AdRequest.AdRequestBuilder().setTracker(tracker).setTimeoutMillis(timeout).setJson(json).build();
    }

    /** Answers at once with an error (code > 0) or a load (code 0), or never (code < 0). */
    TimedAdLoader loader(String name, int code) {
        // Type 9 is what the chain callback records as "loaded:9". A negative code never calls the
        // listener, which is how a late loader is made.
        return new TimedAdLoader() {
            public View createView() { return null; }
            public int getType() { return 9; }
            protected void load(AdLoadListener l) {
                events.add(name);
                if (code > 0) l.onError(code, name);
                else if (code == 0) l.onLoaded(null, new AdResponse());
            }
        };
    }

    /**
     * Both outcomes count the latch down, so a test whose step runs on a timer can wait for the
     * callback.
     */
    AdCallback record(CountDownLatch latch) {
        return new AdCallback() {
            public void onLoaded(AdLoader<? extends View> loader, AdResponse r) { events.add("loaded:" + loader.getType()); latch.countDown(); }
            public void onFailed(int code) { events.add("failed:" + code); latch.countDown(); }
        };
    }

    @Test
    public void chainRunsStepsInOrderAndCallsBackOnce() {
        AdRequest req = request(1000, null);
        // A theme step with no ad data fails (102) and hands over; the next step loads; the last never runs.
        LoadAdStep theme = new LoadAdStep(RuntimeEnvironment.getApplication(), req, null, false,
                new SecondaryNetworkSlot("s"), null, r -> events.add("result:" + r.code));
        AdChain chain = new AdChain(Arrays.asList(theme,
                new TimeoutAdStep(null, req, loader("a", 5), null),
                new TimeoutAdStep(null, req, loader("b", 0), null),
                new TimeoutAdStep(null, req, loader("c", 0), null)), req.getTracker());
        chain.setCallback(record(new CountDownLatch(1)));
        chain.proceed();
        // Worked order: the theme step sends start, code and report to the tracker and fails with
        // 102. Loader a then fails with 5, logged as onFailure, and b loads, so the callback fires
        // once. c never starts, and the theme's own result listener runs last.
        assertEquals(Arrays.asList("onStart", "onCode", "onReport", "a", "onFailure", "b", "loaded:9", "result:102"), events);
        assertTrue(chain.isDone());
        assertEquals(102, theme.getResult().code);
    }

    @Test
    public void timeoutStepFailsWith107WhenLoaderIsLate() throws Exception {
        // A 50 ms timeout against a loader that never answers ends in a 107 failure from the
        // timer, so the test waits up to five seconds for it.
        AdRequest req = request(50, null);
        TimeoutAdStep step = new TimeoutAdStep(null, req, loader("late", -1), null);
        AdChain chain = new AdChain(Arrays.asList(step), req.getTracker());
        CountDownLatch latch = new CountDownLatch(1);
        chain.setCallback(record(latch));
        chain.proceed();
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(events.contains("failed:107"));
        assertTrue(step.getLoader().timedOut);

        events.clear();
        // A negative timeout fails at once with 107 before the loader runs. So "never" does not
        // appear, and the tracker sees only onStart and onFailure.
        AdRequest negative = request(-1, null);
        AdChain chain2 = new AdChain(Arrays.asList(new TimeoutAdStep(null, negative, loader("never", 0), null)), negative.getTracker());
        chain2.setCallback(record(new CountDownLatch(1)));
        chain2.proceed();
        assertEquals(Arrays.asList("onStart", "onFailure", "failed:107"), events);
    }
}

/*
 * Checks that a window-focus gain on StubActivity is passed to the live-room service set on
 * LivePluginHelper, as method report_window_focus_change with a second argument that reads as the
 * wrapped activity's class.
 */
package com.lorradex;

import static org.junit.Assert.*;

import android.app.Activity;

import com.bytedance.android.openliveplugin.LivePluginHelper;
import com.bytedance.android.openliveplugin.stub.activity.StubActivity;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveFocusReportTest {
    @Test
    public void focusChangeReachesLiveService() throws Exception {
        CompletableFuture<String> call = new CompletableFuture<>();
        // complete() keeps only the first call, so later service calls cannot change the checked
        // value.
        LivePluginHelper.setLiveRoomService((method, args) -> {
            call.complete(method + " " + Arrays.asList(args).get(1));
            return null;
        });
        try {
            StubActivity stub = Robolectric.buildActivity(StubActivity.class).setup().get();
            // The wrapper around a plain Activity is what the report names, which is why
            // android.app.Activity is expected.
            stub.mSuperActivity = new StubActivity.SuperActivity(stub, Robolectric.buildActivity(Activity.class).get());
            stub.onWindowFocusChanged(true);
            assertEquals("report_window_focus_change android.app.Activity", call.get(10, TimeUnit.SECONDS));
        } finally {
            // The service is held statically, so it is cleared even when the test fails.
            LivePluginHelper.setLiveRoomService(null);
        }
    }
}

package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;

import com.lorradex.ibt.ErrorLogger;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

/**
 * Shell activity of the live plugin. It hosts a target activity and, through its SuperActivity, reports
 * each window focus change to the live host service.
 */
public class StubActivity extends Activity {
    public SuperActivity mSuperActivity;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mSuperActivity != null) {
            mSuperActivity.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * The stub's side that the target activity calls through.
     */
    public static class SuperActivity {
        final StubActivity mStub;
        Activity mTargetActivity;
        // The stub's window token, taken at each focus change (null before the window is attached).
        Object mToken;

        public SuperActivity(StubActivity stub, Activity targetActivity) {
            this.mStub = stub;
            this.mTargetActivity = targetActivity;
        }

        // Starts the report on its own thread, so the host call never blocks the UI thread.
        public void onWindowFocusChanged(boolean hasFocus) {
            mToken = mStub.getWindow().getDecorView().getWindowToken();
            new Thread(new FocusReport(this)).start();
        }

        static class FocusReport implements Runnable {
            final StubActivity.SuperActivity superActivity;

            FocusReport(StubActivity.SuperActivity activity) {
                this.superActivity = activity;
            }

            @Override
            public void run() {
                IOuterLiveRoomService host = LivePluginHelper.getLiveRoomService();
                // Reports only when both the host service and the target exist.
                if (host != null && superActivity.mTargetActivity!= null) {
                    // Any Throwable is caught so a failing host call never escapes run.
                    try {
                        // getCanonicalName returns null for anonymous or local target classes, so the host
                        // can receive a null name.
                        host.callExpandMethod("report_window_focus_change", JavaCallsUtils.getField(this.superActivity, "mToken"), this.superActivity.mTargetActivity.getClass().getCanonicalName());
                    } catch (Throwable e) {
                        ErrorLogger.log(e);
                    }

                }
            }
        }
    }
}

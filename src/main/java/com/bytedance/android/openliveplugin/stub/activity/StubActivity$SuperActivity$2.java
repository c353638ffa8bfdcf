package com.bytedance.android.openliveplugin.stub.activity;

import com.lorradex.ibt.ErrorLogger;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

class StubActivity$SuperActivity$2 implements Runnable {
    final StubActivity.SuperActivity superActivity;

    StubActivity$SuperActivity$2(StubActivity.SuperActivity activity) {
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

package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;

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
            new Thread(new StubActivity$SuperActivity$2(this)).start();
        }
    }
}

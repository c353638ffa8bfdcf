package com.mivovio.thllibrary;

import android.app.Activity;

/** The library's Application for tests: login screens are the app's, so nothing opens. */
public class TestApp extends BaseApplication {
    @Override
    public void setUserLogout(Activity activity) {
        mIsLogin = false;
    }

    @Override
    public void openLoginActivity(Activity activity, boolean isNeedOpenMainActivity) {
    }
}

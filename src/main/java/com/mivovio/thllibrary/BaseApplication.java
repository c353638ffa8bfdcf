package com.mivovio.thllibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.config.PreferenceConfig;

import org.litepal.LitePal;

/**
 * The library's Application: holds the login state, restored from the saved user at start.
 * The app supplies the login and logout screens.
 */
public abstract class BaseApplication extends Application {
    public static BaseApplication appContext;

    public boolean mIsLogin;
    public UserModel mUser;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        LitePal.initialize(this);
        UserModel user = new UserModel();
        user.getObject();
        if (!TextUtils.isEmpty(user.getUser_id()) && !TextUtils.isEmpty(user.getToken())) {
            mUser = user;
            mIsLogin = true;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public boolean isLogin() {
        return mIsLogin && mUser != null;
    }

    /**
     * Keeps the user in memory and on disk, and stores the id and token the request
     * interceptors send.
     */
    public void saveLogin(UserModel user) {
        mUser = user;
        mIsLogin = true;
        user.saveObject();
        PreferenceConfig.setKeyValue("use_of_login", user.getUser_id());
        PreferenceConfig.setKeyValue("token_of_login", user.getToken());
    }

    public abstract void setUserLogout(Activity activity);

    public abstract void openLoginActivity(Activity activity, boolean isNeedOpenMainActivity);
}

/*
 * Application class that, when the process starts, records the app's package name, version and
 * channel, sets shared library constants, and starts a third-party SDK and the advert library. It
 * also supplies the logout and login-screen navigation that BaseApplication expects. Both
 * navigation methods launch LoginActivity with an isNeedOpenMainActivity extra, so the login
 * screen decides where to go after sign-in.
 */
package cn.zaltenor.sign;

import android.app.Activity;
import android.content.Intent;

import androidx.multidex.MultiDex;

import cn.zaltenor.sign.ui.activity.LoginActivity;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.utils.PackageUtil;
import com.mob.MobSDK;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.AppBuildConfig;

public class AppDelegate extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        //初始化package(app)和build数据
        String signName = "cn.zaltenor.sign";
        // These values match VERSION_NAME, VERSION_CODE and FLAVOR in BuildConfig. Change them
        // together so both config holders report the same build.
        String version = "5.6.68";
        int code = 68;
        String channel = "yingyongbao";
        AppBuildConfig.init(signName, version, code, channel);
        PackageUtil.init(signName, version, code, channel);

        Constant.setDebug(false);
        Constant.TENCENT_ADVERT_ID = "YOUR_TENCENT_ADVERT_ID";
        Constant.TencentAppId = "YOUR_TENCENT_APP_ID";
        Constant.WechatAppId = "YOUR_WECHAT_APP_ID";
        MobSDK.init(BaseApplication.appContext);

        // The host and app name are copied into AdvertConfig before initAdvert is called, so they
        // already hold their values when it starts.
        AdvertConfig.GENERAL_HOST_BUSS=Constant.GENERALHOST_BUSS;
        //初始化广告的相关信息
        AdvertConfig.appName=getResources().getString(R.string.app_name);

        //广告库初始化
        AdvertConfig.initAdvert(this,"BookStore");


    }

    @Override
    public void setUserLogout(Activity activity) {
        // The in-memory session is cleared first. The user object is emptied through clearObject
        // before the reference is dropped, and the null check lets logout run when no user was
        // loaded.
        BaseApplication.appContext.mIsLogin = false;
        if (BaseApplication.appContext.mUser != null) {
            BaseApplication.appContext.mUser.clearObject();
            BaseApplication.appContext.mUser = null;
        }
        PreferenceConfig.setKeyValue("token_of_login", "");
        PreferenceConfig.setKeyValue("use_of_login", "");
        Intent intent = new Intent(activity, LoginActivity.class);
        // Always false here, unlike openLoginActivity, which passes the caller's choice through.
        intent.putExtra("isNeedOpenMainActivity", false);
        activity.startActivity(intent);
    }

    @Override
    public void openLoginActivity(Activity activity, boolean isNeedOpenMainActivity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isNeedOpenMainActivity", isNeedOpenMainActivity);
        activity.startActivity(intent);
    }
}

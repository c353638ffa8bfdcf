package cn.zaltenor.sign.ui.activity.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.mivovio.thllibrary.BaseApplication;

/**
 * The "js_appInvoke" object of the web tab: lets the page ask for the login state and open the
 * login screen. Pages call it on the WebView's own thread.
 */
public class RemoteInvokeService {

    private final Activity activity;

    public RemoteInvokeService(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public boolean isLogin() {
        return BaseApplication.appContext.isLogin();
    }

    @JavascriptInterface
    public void openLogin() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> BaseApplication.appContext.openLoginActivity(activity, false));
    }
}

/*
 * Hosts the customer-service web page in a `WebView` and assembles its URL from the user, a device
 * id and remote chat settings. `onCreate` reads the chat settings into fields and loads the URL
 * through `WebViewTool` with a progress bar. Two static fields hold a pending file-chooser
 * callback and a camera image URI. `onActivityResult` answers that callback with the picked files,
 * and `onResume` cancels it with null if it is still pending.
 */
package cn.zaltenor.sign.servertool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import cn.zaltenor.sign.AppDelegate;
import cn.zaltenor.sign.R;

import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.UUID;

/**
 * 客服界面
 */
public class ServerH5Activity extends AppCompatActivity {

    private WebView mWebView;

    /**
     * Static, so it is shared by every instance; this activity only answers and clears it, and it
     * must be cleared after each answer.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;
    public static Uri imageUri;

    /**
     * Placeholder values that `initView` replaces with the remote chat settings before the URL is
     * built.
     */
    public int customId = -124;
    public String customNickname = "";
    public String customAvatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    private void initView() {
        // These fields must be set before `getContactUrl()` runs, because the URL reads them.
        customId = AdvertConfig.freeTimeModel.getCustom_id();
        customNickname = AdvertConfig.freeTimeModel.getCustom_nickname();
        customAvatar = AdvertConfig.freeTimeModel.getCustom_img();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImageView ivSErverBreak = findViewById(R.id.ivSErverBreak);
        mWebView = findViewById(R.id.wvAgreement);
        ivSErverBreak.setOnClickListener(view -> finish());
        ProgressBar pbNumber = findViewById(R.id.pbNumber);
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setProgressBar(pbNumber).setUrl(getContactUrl(), mWebView, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If no result arrived, the pending chooser callback is answered with null; a
            // `WebView` will not open another chooser until the previous callback gets a value.
            // Android calls `onActivityResult` before `onResume`, so a real result is already
            // delivered and cleared by then.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after `super.onDestroy()` to release the page and its native resources with
        // the activity.
        mWebView.destroy();
    }

    /**
     * With no user object, `user_id` starts as "0"; a guest then gets an id that is stored so it
     * stays the same on later visits.
     */
    private String getContactUrl() {
        UserModel user = AppDelegate.appContext.mUser;
        String user_id;
        if (user == null) {
            user_id = "0";
        } else {
            user_id = user.getUser_id();
        }
        //device_id
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String device_id = preferences.getString("my_device_id", null);
        // A random UUID is generated once and persisted under "my_device_id", so later calls reuse
        // it.
        if (TextUtils.isEmpty(device_id)) {
            device_id = UUID.randomUUID().toString();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("my_device_id", device_id).apply();
        }
        if (!AppDelegate.appContext.isLogin()) {
            String newUserId = PreferenceConfig.getKeyValue("newUserId", String.class);
            if (TextUtils.isEmpty(newUserId)) {
                // The first guest id is the current time in milliseconds; it is saved below and
                // reused afterwards.
                user_id = "" + System.currentTimeMillis();
            } else {
                user_id = newUserId;
            }
            PreferenceConfig.setKeyValue("newUserId", user_id);
        }
        String custom_url = AdvertConfig.freeTimeModel.getCustom_url();
        String appName = getString(R.string.app_name);

        // Missing avatar or nickname fall back to a fixed image URL and "游客".
        String avatar = user != null && !TextUtils.isEmpty(user.getAvatar())
                ? user.getAvatar() : "https://resource.chat-host.example/chat/imgs/ic_yonghu.png";
        String nickname = user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : "游客";
        // Only the avatar and nickname are URI-encoded; the other values, including the app name
        // and custom fields, are appended raw.
        String url = custom_url
                + "?user_id=" + user_id
                + "&device_id=" + device_id
                + "&avatar=" + Uri.encode(avatar)
                + "&nickname=" + Uri.encode(nickname)
                + "&package_name=cn.zaltenor.sign"
                + "&custom_id=" + customId
                + "&custom_nickname=" + customNickname
                + "&custom_avatar=" + customAvatar
                + "&app_name=" + appName
                + "&app_version=5.6.68"
                + "&custom_img=" + AdvertConfig.freeTimeModel.getCustom_img()
                + "&android_req_permission=1"
                + "&channel=yingyongbao";
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (null == mUploadCallbackAboveL) {
                return;
            }
            // Request code 1 with `RESULT_OK` passes the chosen URIs, built from the intent and
            // `imageUri`, to the page; any other result cancels with null.
            if (requestCode == 1 && resultCode == RESULT_OK) {
                mUploadCallbackAboveL.onReceiveValue(new UrlList().getList(data, imageUri));
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            mUploadCallbackAboveL = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int getLayoutId() {
        return R.layout.activity_server;
    }

}

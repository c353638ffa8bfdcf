/*
 * Builds a share page from a ShareModel: initializeView fills the title, description and icon
 * views from the model, then the two share buttons call share with the WeChat friends or Moments
 * platform name. share checks that the WeChat client is installed, copies the same model fields
 * into ShareSDK's share parameters and starts the share. The SDK's result callbacks are posted to
 * the main-thread handler, which shows a success, failure or cancel toast. The model is set in
 * initializeView, so share relies on that having run first.
 */
package cn.zaltenor.sign.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltenor.sign.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.mivovio.thllibrary.utils.flyn.Eyes;

import java.util.HashMap;

/**
 * 分享应用: shares the stored ShareModel link (title, description, icon) to WeChat friends or
 * Moments.
 */
public class ShareActivity extends BaseAppActivity {

    /**
     * Bound to the main looper so the share callbacks show their toasts on the UI thread, whatever
     * thread the SDK calls them on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShareModel model;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        Eyes.setViewHeight(this, findViewById(R.id.view));
        Eyes.translucentStatusBar(this, false);
        View back = findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("分享应用");
        model = new ShareModel();
        // Called on the fresh model before any getter is read, both here and later in share.
        model.getObject();
        ((TextView) findViewById(R.id.tv_share_title)).setText(model.getTitle());
        ((TextView) findViewById(R.id.tv_share_desc)).setText(model.getDescription());
        ImageView icon = findViewById(R.id.iv_pic_show);
        Glide.with(icon).load(model.getIcon()).into(icon);
        findViewById(R.id.ll_share_wx).setOnClickListener(v -> share(Wechat.NAME));
        findViewById(R.id.ll_share_fri).setOnClickListener(v -> share(WechatMoments.NAME));
    }

    private void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // Both buttons lead to WeChat platforms, so one "not installed" toast naming WeChat covers
        // either; nothing is sent when the client is missing.
        if (!platform.isClientValid()) {
            ToastUtil.showToastShort(getString(R.string.not_install_app, "手机微信"));
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(model.getTitle());
        params.setText(model.getDescription());
        params.setUrl(model.getUrl());
        params.setImageUrl(model.getIcon());
        params.setShareType(4);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                handler.post(() -> ToastUtil.showToastLong("分享成功"));
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                handler.post(() -> ToastUtil.showToastLong("分享失败"));
            }

            @Override
            public void onCancel(Platform p, int action) {
                handler.post(() -> ToastUtil.showToastLong("分享取消"));
            }
        });
        platform.share(params);
    }
}

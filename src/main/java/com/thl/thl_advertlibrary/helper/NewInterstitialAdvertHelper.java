/*
 * Loads one TTAdSdk full-screen video ad for an AdvertModel and shows it as soon as it arrives.
 * The activity is held weakly and checked twice: before the request, and again when the ad
 * returns, because the load is asynchronous and the screen may have finished. Every failure path
 * ends in callback.onError, and a shown ad ends in onDismiss when it closes. The callback must not
 * be null.
 */
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.permissions.PermissionTimer;
import com.thl.thl_advertlibrary.utils.Fhad_DeviceUtil;

import java.lang.ref.WeakReference;

/**
 * 穿山甲新插屏（advert_param_2 为 61 全屏、62 半屏）：加载后立即展示，关闭回调 onDismiss，失败回调 onError
 */
public class NewInterstitialAdvertHelper {
    /**
     * Held weakly so that a pending load does not keep a closed activity alive.
     */
    private final WeakReference<? extends Activity> activityRef;
    private final AdvertModel model;
    private final OnAdvertCallback callback;

    public interface OnAdvertCallback {
        void onDismiss();

        void onError(int code, String msg);
    }

    public NewInterstitialAdvertHelper(WeakReference<? extends Activity> activity, AdvertModel model, OnAdvertCallback callback) {
        this.activityRef = activity;
        this.model = model;
        this.callback = callback;
    }

    public void loadNewInterstitialAd() {
        Activity activity = activityRef.get();
        // A missing activity or model is reported through onError with code -1 rather than thrown.
        if (activity == null || activity.isFinishing() || model == null) {
            callback.onError(-1, "no activity or no advert");
            return;
        }
        // Asks for permissions at most once every 48 hours and does not wait for the answer, so
        // loading continues at once.
        PermissionTimer.checkPermission(activity, model);
        //全屏用整个屏幕，半屏用屏幕宽度的 2/3（单位dp）
        float widthDp = Fhad_DeviceUtil.Width(activity) / Fhad_DeviceUtil.Density(activity);
        float heightDp = activity.getResources().getDisplayMetrics().heightPixels / Fhad_DeviceUtil.Density(activity);
        // For "62" the height is derived from the already reduced width. A 360 dp wide screen
        // gives 240 x 360 dp. "61", null and any other value keep the full screen size.
        if ("62".equals(model.getAdvert_param_2())) {
            widthDp = widthDp * 2 / 3;
            heightDp = widthDp * 3 / 2;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .build();
        // Initialises the SDK with advert_param_0 as the appId before creating the loader. Init is
        // skipped if it was already done for that id.
        TTAdNative adNative = TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Reads the weak reference again, because the activity checked at the start may
                // have finished while the ad was loading.
                Activity current = activityRef.get();
                if (ad == null || current == null || current.isFinishing()) {
                    callback.onError(-1, "no ad");
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Of the interaction hooks, only close reaches the callback. Show, bar
                        // click, completion and skip are ignored.
                        callback.onDismiss();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The ad is shown as soon as it loads. Both onFullScreenVideoCached overloads do
                // nothing.
                ad.showFullScreenVideoAd(current, TTAdConstant.RitScenes.HOME_GIFT_BONUS, null);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }
}

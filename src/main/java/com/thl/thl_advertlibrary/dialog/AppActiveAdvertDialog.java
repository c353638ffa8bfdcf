/*
 * Shows a borderless, non-cancelable dialog for an app-launch advert and, for advert type 9, hands
 * over to a full-screen video or a new interstitial from the ad SDK. The model comes from the
 * caller or from AdvertUtils by location code. onCreate sizes the window from the model's
 * height-to-width ratio and wires the click area, then onStart chooses the advert path from the
 * model. Error and close paths go through fullDismiss, which copies to the clipboard via
 * Fhad_HttpMethodUtils before dismissing, while dismiss clears rl_content and posts the real
 * dismissal onto that view's queue.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.helper.NewInterstitialAdvertHelper;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.permissions.PermissionTimer;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.thl.thl_advertlibrary.utils.Fhad_DeviceUtil;

import java.lang.ref.WeakReference;

public class AppActiveAdvertDialog extends Dialog {

    private static final String TAG = "AppActiveAdvertDialog";
    /**
     * Fraction of the screen width, taken in density-independent units, used for both the window
     * and the requested express ad size; e.g. 1080 px at density 3 gives 360 × 0.7 = 252.
     */
    float percentageWidth = 0.7f;
    protected RelativeLayout rl_content;
    protected RelativeLayout rl_content1;
    AppCompatActivity activity;
    AdvertModel model;
    TTNativeExpressAd mTTAd;
    private boolean mHasShowDownloadActive;
    /**
     * Set when the dialog is constructed; show() and the show listener log elapsed time measured
     * from this value.
     */
    private      long startTime = System.currentTimeMillis();
    private      long endTime   = 0;
    protected FrameLayout fl_content;

    /**
     * Takes the first advert stored for the "activemulti" location; onCreate and onStart both
     * handle a null model.
     */
    public AppActiveAdvertDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        this.model = AdvertUtils.searchFirstAdvertByLocation("activemulti");
    }

    public AppActiveAdvertDialog(AppCompatActivity activity, AdvertModel model) {
        super(activity);
        this.activity = activity;
        this.model = model;
    }

    public AppActiveAdvertDialog(AppCompatActivity activity, String code) {
        super(activity);
        this.activity = activity;
        this.model = AdvertUtils.searchFirstAdvertByLocation(code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fhad_dialog_app_active_ad);
        rl_content = findViewById(R.id.rl_content);
        fl_content = findViewById(R.id.fl_content);
        rl_content1 = findViewById(R.id.rl_content1);
        // The back key and outside touches cannot close the dialog; only the click handler and the
        // advert paths can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The advert's aspect ratio sizes the window only when an advert is present
        if (model != null) {
            // Screen width divided by density is a dp value: 1080 px / 3 × 0.7 = 252, and a
            // 600×900 advert then gives a height of 252 × 900 / 600 = 378.
            int dialogWidth = (int) (Fhad_DeviceUtil.Width(activity) / Fhad_DeviceUtil.Density(activity) * percentageWidth);
            int dialogHeight = (int) ((float) dialogWidth * model.getHeight() / model.getWidth());
            layoutParams.width = dialogWidth;
            layoutParams.height = dialogHeight;
        }
        // Zero dim and a transparent background keep the content below visible around the advert.
        getWindow().setDimAmount(0f);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(layoutParams);
        if (model != null) {
            rl_content1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking this area opens the advert and closes the dialog, without the
                    // clipboard copy that fullDismiss performs.
                    AdvertUtils.clickAdvert(activity, model);
                    dismiss();
                }
            });

        } else {
            // With no advert, rl_content1 is removed and fl_content's top margin is zeroed so it
            // moves up into the freed space.
            rl_content1.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fl_content.getLayoutParams();
            params.topMargin = 0;
            fl_content.setLayoutParams(params);
        }
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Second timing log, taken once the window is actually shown, to compare with the
                // one in show().
                Log.d("activeadvsert", "init to show , time cost2 :" + (System.currentTimeMillis() - startTime));

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only advert type 9 is handled here; any other type, or no model, closes the dialog at
        // once via fullDismiss.
        if (model == null || model.getAdvert_type() != 9) {
            fullDismiss();
        } else {
            Log.d(TAG, "initAdvert , model: " + model.toString());
            if (model != null && model.getAdvert_type() == 9) {
                // Requires a non-null second parameter, because equalsIgnoreCase is called on it.
                // Values other than 11, 61 or 62 close the dialog straight away.
                if (model.getAdvert_param_2().equalsIgnoreCase("11")) {
                    showNormalIntercAD();
                } else if (model.getAdvert_param_2().equalsIgnoreCase("61") ||
                        model.getAdvert_param_2().equalsIgnoreCase("62")) {
                    // The helper holds the activity only through a weak reference; both its close
                    // and its error callbacks end the dialog through fullDismiss.
                    NewInterstitialAdvertHelper newInterstitialAdvertHelper = new NewInterstitialAdvertHelper(new WeakReference<>(activity), model, new NewInterstitialAdvertHelper.OnAdvertCallback() {
                        @Override
                        public void onDismiss() {
                            fullDismiss();
                        }

                        @Override
                        public void onError(int i, String s) {
                            fullDismiss();
                        }
                    });
                    newInterstitialAdvertHelper.loadNewInterstitialAd();
                } else {
                    fullDismiss();
                }
            } else {
                if (model != null) {
                    AdvertUtils.showAdvert(activity, model, rl_content);
                    rl_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdvertUtils.clickAdvert(activity, model);
                            hide();
                        }
                    });
                }
            }
        }
    }

    private void showNormalIntercAD() {
        TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        PermissionTimer.checkPermission(activity, model);

        int dialogWidth = (int) (Fhad_DeviceUtil.Width(activity) / Fhad_DeviceUtil.Density(activity) * percentageWidth);
        // Same dp sizing as onCreate, passed as the express view size, while the image size stays
        // fixed at 600×900.
        int dialogHeight = (int) (model.getHeight() * (float) dialogWidth / model.getWidth());
        Log.d(TAG, "onStart , width= " + dialogWidth + " ; height = " + dialogHeight);
        // The code id comes from param 1; a single ad is requested with deep links enabled.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dialogWidth, dialogHeight)
                .setImageAcceptedSize(600, 900)
                .build();
        TTAdNative adNative = TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error closes the dialog via fullDismiss before the error is logged.
                fullDismiss();
                Log.e("=========", "onError : code = " + code + " ; message :" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (ttFullScreenVideoAd != null) {
                    //(可选，强烈建议在合适的时机调用）：展示广告，请传入activity
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.HOME_GIFT_BONUS, null);
                    bindAdListener(ttFullScreenVideoAd);
                    // Once the video is shown, the dialog itself is dismissed and the clipboard
                    // copy done; a null ad only logs, so the dialog stays open.
                    dismiss();
                    Fhad_HttpMethodUtils.CopyStringToClipboard(activity);
                } else {
                    Log.d("=========", "请先加载广告 ");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

                Log.d("=========", "onFullScreenVideoCached() ");

            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });

    }

    /**
     * Shared exit for the unsupported, error and interstitial-close paths: copy to the clipboard
     * first, then dismiss.
     */
    private void fullDismiss() {
        Fhad_HttpMethodUtils.CopyStringToClipboard(activity);
        dismiss();
    }

    /**
     * These listeners only log the video's show, click, close, completion, skip and download
     * states; none of them changes the dialog.
     */
    private void bindAdListener(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("=========", "onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("=========", "onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("=========", "onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Log.d("=========", "onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("=========", "onSkippedVideo");
            }

        });
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long total, long current, String fileName, String appName) {
                Log.d(TAG, "下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long total, long current, String fileName, String appName) {
                Log.d(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                Log.d(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long total, String fileName, String appName) {
                Log.d(TAG, "点击安装");
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Logs the time from construction to the show call.
        endTime = System.currentTimeMillis();
        Log.d("activeadvsert", "init to show , time cost1 :" + (endTime - startTime));
    }

    @Override
    public void dismiss() {
        Log.e(TAG, "initAdvert , dismiss() ");
        // rl_content is null until onCreate has run; in that case the dialog is dismissed
        // directly.
        if (rl_content != null) {
            rl_content.removeAllViews();
            // The advert views are cleared first, and super.dismiss is posted onto the view's
            // queue so the real dismissal runs after the current UI message.
            rl_content.post(new Runnable() {
                @Override
                public void run() {
                    AppActiveAdvertDialog.super.dismiss();
                }
            });
        } else {
            super.dismiss();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void hide() {
        // Deferred the same way as dismiss; rl_content must already be set by onCreate, or this
        // throws a NullPointerException.
        rl_content.post(new Runnable() {
            @Override
            public void run() {
                AppActiveAdvertDialog.super.hide();
            }
        });
    }
}

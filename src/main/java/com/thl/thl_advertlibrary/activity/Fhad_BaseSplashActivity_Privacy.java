/*
 * Runs the splash screen: it shows one configured "open" advert and then leaves through one of two
 * subclass hooks. When numberUsed() is zero, an agreement dialog comes first, and only its confirm
 * button triggers the network fetch of advert settings. Otherwise a locally found "open" advert is
 * used at once. showAdvert picks a display path by advert type, and every path ends in skipOver.
 * skipOver leaves the screen only while the page is in front, loading is done, no jump is pending,
 * and either no advert is showing or the skip is forced.
 */
package com.thl.thl_advertlibrary.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.dialog.AgreementDialog;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.permissions.PermissionTimer;
import com.thl.thl_advertlibrary.retrofit.FhAd_BaseEntity;
import com.thl.thl_advertlibrary.retrofit.FhAd_BaseObserver;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.thl.thl_advertlibrary.utils.Fhad_TimeCount;

import java.util.List;

/**
 * 开屏广告基础父类
 */
public abstract class Fhad_BaseSplashActivity_Privacy extends AppCompatActivity {

    /**
     * Created only by startTick, so it stays null for advert types 6 and 9; stopTick checks for
     * that.
     */
    Fhad_TimeCount mTimeCount;
    private TTAdNative mTTAdNative;

    protected Button bt_confirm;
    protected RelativeLayout rl_content;

    boolean advertShowing = false;//是否正在显示广告
    boolean advertLoading = false;//是否正在加载广告
    boolean isActivityState = false;//页面是否在前台

    boolean isSkipIng = false;//是否正在跳转
    /**
     * Either 0 or 800 milliseconds, set just before skipOver and read by its delayed jump.
     */
    int skipTime = 0;//延迟跳转时间
    /**
     * With its default of false, skipOver routes to sureSkip.
     */
    boolean isSkip = false;//为true时跳转调用doSKip，否则调用sureSkip

    //初始化xml
    public abstract void initView();

    //初始化的次数
    public abstract int numberUsed();

    //点击跳过
    public abstract void doSKip();

    //点击不享受权益
    public abstract void sureSkip();

    //点击享受权益
    public abstract void cancelSkip();

    //隐私协议相关设置，由协议弹窗回调
    public abstract void initSpannableString(TextView textView, String privacyProtect);

    /**
     * Layout handed to AgreementDialog; override to use another dialog layout.
     */
    public int initAgreement() {
        return R.layout.fhad_dialog_agreement_5;
    }

    /**
     * From API 21 the content is laid out behind a transparent status bar; on API 19 and 20 the
     * translucent flag is used instead; below 19 nothing changes.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(this);
        // initView must assign bt_confirm and rl_content, because showAdvert and skipOver use them
        // without null checks.
        initView();
        // Blocks skipOver until showAdvert clears it, so a resume while the dialog or the request
        // is pending cannot leave the screen early.
        advertLoading = true;
        isActivityState = true;

        // After the first use, the advert comes from AdvertUtils with no network call; on the
        // first use, the agreement must be accepted first.
        if (numberUsed() != 0) {
            AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("open");
            showAdvert(model);
        } else {
            AgreementDialog agreementDialog = new AgreementDialog(this, initAgreement(),
                    new AgreementDialog.OnAgreementDialogListener() {
                        @Override
                        public void onConfirm() {
                            onAgreementConfirm();
                        }

                        @Override
                        public void onCancel() {
                            cancelSkip();
                        }

                        @Override
                        public void initSpannableString(TextView textView, String privacyProtect) {
                            Fhad_BaseSplashActivity_Privacy.this.initSpannableString(textView, privacyProtect);
                        }
                    });
            agreementDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Fhad_BaseSplashActivity", "onResume:" + isActivityState);
        // Only a resume that follows onPause or onStop triggers a jump, because onCreate already
        // set the flag. Example: the countdown ends while the app is in the background, so
        // onFinish's skip fails the isActivityState test; this resume then performs the jump.
        if (!isActivityState) {
            isActivityState = true;
            skipOverImmediately();
        }
    }

    //协议弹窗点了同意
    void onAgreementConfirm() {
        updateAdvert();//在这里进行广告请求联网
    }

    //获取广告信息-联网，在跳转到主页面前获取广告信息
    public void updateAdvert() {
        // The advert list is handled only in onNext.
        Fhad_HttpMethodUtils.updateAdvert_v2(this, new FhAd_BaseObserver<FhAd_BaseEntity<List<AdvertModel>>>() {
            @Override
            public void onNext(FhAd_BaseEntity<List<AdvertModel>> baseEntity) {
                // The first entry at the "open" location with is_open == 1 wins. With no data, or
                // none enabled, the model stays null and showAdvert jumps on at once.
                AdvertModel currentEnableModel = null;
                if (baseEntity.getData() != null && !baseEntity.getData().isEmpty()) {
                    for (AdvertModel advertModel : baseEntity.getData()) {
                        if (advertModel.getIs_open() == 1 && "open".equals(advertModel.getAdvert_location())) {
                            currentEnableModel = advertModel;
                            break;
                        }
                    }
                }
                showAdvert(currentEnableModel);
            }

        });
    }

    //显示广告-里面是各种开屏广告的实现
    public void showAdvert(AdvertModel model) {
        // Cleared first so that the skipOver calls made by every branch below can pass the loading
        // check.
        advertLoading = false;
        //手动跳过-在不同广告中，点击跳过需要注意的处理（特指csj）
        bt_confirm.setOnClickListener(v -> skipOverByTime());
        if (model != null) {
            // Type 6 leaves at once. Type 9 loads an SDK splash ad. Any other type is drawn by
            // AdvertUtils with a 5 second countdown.
            if (model.getAdvert_type() == 6) {
                advertShowing = true;
                showAdGDT(model);
            } else if (model.getAdvert_type() == 9) {
                // The SDK splash view is shown instead of the countdown button.
                bt_confirm.setVisibility(View.GONE);
                advertShowing = true;
                // advert_param_0 configures the SDK here, and advert_param_1 becomes the slot code
                // id in showAdChuanshanjia.
                mTTAdNative = TTAdConfigManager.init(this, model.getAdvert_param_0())
                        .createAdNative(this);
                PermissionTimer.checkPermission(this, model);
                showAdChuanshanjia(model);
            } else {
                advertShowing = true;
                AdvertUtils.showAdvert(this, model, rl_content);
                // Five seconds, that is 5000 ms with a tick each second, before onFinish jumps on.
                startTick(5);
                rl_content.setOnClickListener(v -> AdvertUtils.clickAdvert(this, model));
            }
        } else {
            advertShowing = false;
            skipOverImmediately();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Fhad_BaseSplashActivity", "onPause");
        isActivityState = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("Fhad_BaseSplashActivity", "onStop");
        isActivityState = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityState = false;
        stopTick();
    }

    private void stopTick() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    private void startTick(int second) {
        // The total time is second * 1000 ms, with a 1000 ms tick interval.
        mTimeCount = new Fhad_TimeCount(second * 1000, 1000L, new Fhad_TimeCount.TimeOutCallback() {
            @Override
            public void onFinish() {
                // Clears the flag so the unforced skipOver that follows is allowed through.
                advertShowing = false;
                skipOverImmediately();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms remaining shows as "4s".
                long seconds = millisUntilFinished / 1000;
                bt_confirm.setText(seconds + "s");
            }
        });
        mTimeCount.start();
    }

    //在主动停止，或自己调用的地方，跳转是不需要延迟的，而点击跳过按钮跳转的就需要延迟了
    public void skipOverImmediately() {
        // No delay, and unforced: while an advert is showing, this call does nothing.
        skipTime = 0;
        skipOver(false);
    }

    public void skipOverByTime() {
        // 800 ms delay, and forced, so it passes even while advertShowing is true.
        skipTime = 800;
        skipOver(true);
    }

    /**
     * forceSkip-如果正在展示广告且不是强制跳过，则须等广告结束的时候再进行跳转
     */
    public void skipOver(boolean forceSkip) {
        // All three must hold: the page is in front, loading has finished, and no jump is already
        // scheduled.
        boolean canSkip = isActivityState && !advertLoading && !isSkipIng;
        //正在展示广告，需要等广告结束才可以跳转，除非强制跳过
        if (canSkip && (!advertShowing || forceSkip)) {
            // Set before posting, so a second trigger inside the delay (for example the button,
            // then the timer's end) cannot schedule a second jump; it is reset after the hook
            // runs.
            isSkipIng = true;

            // Runs on the main thread after skipTime milliseconds, posted through the content
            // view.
            rl_content.postDelayed(() -> {
                //根据isSkip跳转到不同页面
                if (isSkip) {
                    doSKip();
                } else {
                    sureSkip();
                }
                isSkipIng = false;
            }, skipTime);
        }
    }

    //穿山甲开屏广告
    private void showAdChuanshanjia(AdvertModel model) {
        // Requests deep-link support and a 1080x1920 image size for the slot taken from
        // advert_param_1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The last argument, 7000, is the load timeout in milliseconds. A load or render failure
        // clears advertShowing and jumps on immediately.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("Fhad_BaseSplashActivity", "onSplashLoadFail");
                advertShowing = false;
                skipOverImmediately();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // A null ad counts as a failure and leaves right away.
                if (ad != null) {
                    View view = ad.getSplashView();
                    // The old content is removed so that only the SDK splash view fills the
                    // container.
                    rl_content.removeAllViews();
                    rl_content.addView(view);
                    ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                            // The impression and the click are both recorded through AdvertUtils
                            // against the configured model.
                            AdvertUtils.showAdvertRecord(Fhad_BaseSplashActivity_Privacy.this, model);
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                            AdvertUtils.clickAdvert(Fhad_BaseSplashActivity_Privacy.this, model);
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                            Log.d("Fhad_BaseSplashActivity", "onAdTimeOver");
                            // Closing is the normal end of the SDK ad; clearing the flag lets the
                            // unforced skip through.
                            advertShowing = false;
                            skipOverImmediately();
                        }
                    });
                } else {
                    Log.d("Fhad_BaseSplashActivity", "onSplashRenderSuccess");
                    advertShowing = false;
                    skipOverImmediately();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("Fhad_BaseSplashActivity", "onSplashLoadFail");
                advertShowing = false;
                skipOverImmediately();
            }

            // Nothing happens on load alone; the view is attached only after render success.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

        }, 7000);
    }

    //广点通开屏不展示，直接跳过
    private void showAdGDT(AdvertModel model) {
        // Type 6 adverts are never displayed; the flag is cleared and the screen moves on.
        advertShowing = false;
        skipOverImmediately();
    }

}

/*
 * Loads and shows one full-screen video ad through the openadsdk SDK for an ad location, and
 * reports the outcome to a caller-supplied listener. The constructor fixes the requested ad size
 * and registers the helper as a lifecycle observer of the activity. showAdvert looks up the
 * location's AdvertModel, builds an AdSlot from it and loads the ad. A load error becomes onSkip
 * or onNetworkError, depending on connectivity. A loaded ad is shown at once, and its show, click
 * and close events are forwarded to the listener.
 */
package com.thl.thl_advertlibrary.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.annotation.StringDef;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TTExpressAdvHelper implements LifecycleObserver {

    private ComponentActivity activity;

    /**
     * Callers must implement onSkip and onNetworkError. The other three callbacks default to
     * no-ops. onSkip is the "carry on" signal: it is sent when no config exists, when loading
     * fails while online, and after the ad is closed.
     */
    public interface TTExpressAdvListener {
        void onSkip();

        void onNetworkError();

        default void onAdShow() {

        }

        default void onAdDismiss() {

        }

        default void onAdClicked() {

        }

    }

    /**
     * Size in dp passed to setExpressViewAcceptedSize. It is set once in the constructor and
     * reused by every showAdvert call.
     */
    int expressViewWidth, expressViewHeight;

    private final static String TAG = "TTExpressAdvHelper";

    /**
     * Replaced on each showAdvert call. The SDK callbacks read this field when they fire, not when
     * they were created, so events from an earlier load go to the most recent listener.
     */
    private TTExpressAdvListener mListener;

    /**
     * Key for AdvertUtils.searchFirstAdvertByLocation. The TYPE_ constants double as these keys.
     */
    private String advert_location;

    private List<TTNativeExpressAd> mTTAdList;

    public static final String TYPE_MAIN = "mainad";//tab主页插屏
    public static final String TYPE_OTHER = "chapin1";//一般插屏，比如：开屏插屏
    public static final String TYPE_QUIT = "quit";//退出插屏

    @StringDef({TYPE_OTHER, TYPE_MAIN, TYPE_QUIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdvType {

    }

    public TTExpressAdvHelper(ComponentActivity activity) {
        // Defaults to the general interstitial location and an automatically derived size.
        this(activity, TYPE_OTHER);
    }

    public TTExpressAdvHelper(ComponentActivity activity, @AdvType String type) {
        this(activity, locationOf(type), -1, -1);
    }

    /**
     * Maps a type to its location string, and any unrecognised value falls back to TYPE_OTHER.
     * type must not be null, because a switch on a null String throws NullPointerException.
     */
    private static String locationOf(@AdvType String type) {
        String advert_location = TYPE_OTHER;
        switch (type) {
            case TYPE_MAIN:
                //主页
                advert_location = TYPE_MAIN;
                break;
            case TYPE_QUIT:
                advert_location = TYPE_QUIT;
                break;
            //其他，就是chapin1
            case TYPE_OTHER:
            default:
                advert_location = TYPE_OTHER;
                break;
        }
        return advert_location;
    }

    /**
     * @param advert_location 广告位
     */
    public TTExpressAdvHelper(ComponentActivity activity, String advert_location, int expectWidth, int expectHeight) {
        this.activity = activity;
        this.advert_location = advert_location;
        // A non-positive width or height triggers automatic sizing: three quarters of the screen
        // width in dp, with a 2:3 width-to-height ratio. For example, a 1080 px wide screen at
        // density 3.0 gives 810 px, which is 270 dp wide and 405 dp high.
        if (expectWidth <= 0 || expectHeight <= 0) {
            expressViewWidth = px2dp((float) (getScreenWidth() * 0.75));
            expressViewHeight = expressViewWidth * 3 / 2;
        } else {
            expressViewWidth = expectWidth;
            expressViewHeight = expectHeight;
        }

        // Registers the helper so onDestroy runs on ON_DESTROY. Androidx LifecycleRegistry expects
        // this call on the main thread.
        activity.getLifecycle().addObserver(this);
    }


    /**
     * Each call starts a new lookup and load. No loaded ad is kept between calls.
     */
    public void showAdvert(TTExpressAdvListener listener) {
        init(listener);
    }


    private void init(TTExpressAdvListener ttExpressAdvListener) {
        mListener = ttExpressAdvListener;
        AdvertModel model = AdvertUtils.searchFirstAdvertByLocation(advert_location);
        // Without a config for this location, nothing is loaded and the caller is told to skip
        // straight away.
        if (model == null) {
            Log.e(TAG, "未获取到插屏广告配置，广告位：chapin1");
            if (mListener != null) {
                mListener.onSkip();
            }
            return;
        }

        TTAdSdk.getAdManager().createAdNative(activity);
        Log.d(TAG,
                "插屏广告期望尺寸,width:" + expressViewWidth
                        + "  height:" + expressViewHeight);

        //预估期望尺寸
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        //加载插屏广告
        TTAdNative ttAdNative = TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        // advert_param_0 is handed to TTAdConfigManager.init, and advert_param_1 became the slot's
        // code id above. Only one ad is requested.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (mListener != null) {
                    // A failure while a network is available is treated as "no ad, continue"
                    // (onSkip). Without a connection, the caller gets onNetworkError instead.
                    if (isNetworkConnected(activity)) {
                        mListener.onSkip();
                    } else {
                        mListener.onNetworkError();
                    }
                }
            }

            //广告加载成功
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A null ad is only logged, so the listener receives no callback in that case.
                if (ad != null) {
                    //展示广告，并传入广告展示的场景
                    ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.HOME_GIFT_BONUS, null);
                    // Binding here, just after showing, is what routes the ad's show, click and
                    // close events to mListener.
                    bindAdListener(ad);
                } else {
                    Log.d("=========", "请先加载广告 ");
                }

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd p0) {
                Log.d("=========", "onFullScreenVideoCached() ");
            }

            @Override
            public void onFullScreenVideoCached() {

            }


        });


    }


    /**
     * Only onAdShow, onAdVideoBarClick and onAdClose reach the listener. Completion, skip and
     * download progress are only logged.
     */
    private void bindAdListener(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("=========", "onAdShow");
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }


            @Override
            public void onAdVideoBarClick() {
                Log.d("=========", "onAdVideoBarClick");
                if (mListener != null) {
                    mListener.onAdClicked();
                }
            }


            @Override
            public void onAdClose() {
                Log.d("=========", "onAdClose");
                if (mListener != null) {
                    mListener.onAdDismiss();
                    // Both callbacks fire on close, dismiss first, so a caller waiting for onSkip
                    // also continues after a normal close.
                    mListener.onSkip();
                }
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
                Log.d("jhu", "点击开始下载");
            }


            @Override
            public void onDownloadActive(long total, long current, String fileName, String appName) {
                Log.d("jhu", "下载中，点击暂停");

            }

            @Override
            public void onDownloadPaused(long total, long current, String fileName, String appName) {
                Log.d("jhu", "下载暂停，点击继续");

            }

            @Override
            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                Log.d("jhu", "下载失败，点击重新下载");

            }


            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("jhu", "安装完成，点击图片打开");

            }

            @Override
            public void onDownloadFinished(long total, String fileName, String appName) {
                Log.d("jhu", "点击安装");

            }

        });
    }


    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        //得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取当前的网络信息
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        //判断是否可用
        if (networkInfo != null && networkInfo.isConnected()) {
            // getActiveNetworkInfo returns null when there is no default network. That case, like
            // a network that is not connected, ends in false.
            return true;
        }
        return false;

    }


    /**
     * Runs when the activity is destroyed. Removing the observer afterwards stops the lifecycle
     * from holding on to this helper.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        if (mTTAdList != null && mTTAdList.size() > 0) {
            for (TTNativeExpressAd ttNativeExpressAd : mTTAdList) {
                ttNativeExpressAd.destroy();
            }
        }
        activity.getLifecycle().removeObserver(this);
    }


    /**
     * Divides by the system display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest dp. For example, 810 px at density 2.75 gives 294.55 + 0.5, truncated
     * to 295.
     */
    public int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * From API 17 onward, getRealSize gives the full display width including system decorations.
     * Older versions fall back to getSize, the usable area. The method returns -1 when no
     * WindowManager is available.
     */
    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

}

// Plain stand-in for the ByteDance (CSJ/Pangle) ad SDK's TTAdNative, the ad loader. The stand-in
// has no ads: TTAdManager.createAdNative returns a loader that answers every load through the
// listener's own failure callback, posted to the main thread as the SDK answers asynchronously.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    int NO_AD = 20001;

    void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMillis);

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);

    interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}

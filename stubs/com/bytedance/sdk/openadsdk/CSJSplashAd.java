// Plain stand-in for the ByteDance (CSJ/Pangle) ad SDK's CSJSplashAd. The stand-in SDK never
// renders a splash ad, so nothing implements it; it exists for the listener signatures.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface CSJSplashAd {
    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}

// Plain stand-in for the ByteDance (CSJ/Pangle) ad SDK's TTNativeExpressAd. The stand-in SDK never
// loads one; only destroy() is called on it.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void destroy();
}

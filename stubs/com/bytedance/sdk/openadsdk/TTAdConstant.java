// Plain stand-in for the ByteDance (CSJ/Pangle) ad SDK's TTAdConstant: only the show scene that
// the advert library passes.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        HOME_GIFT_BONUS
    }
}

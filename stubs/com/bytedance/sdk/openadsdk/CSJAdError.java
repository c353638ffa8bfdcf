// Plain stand-in for the ByteDance (CSJ/Pangle) ad SDK's CSJAdError: the error that the stand-in
// TTAdNative hands to a splash listener's failure callbacks.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}

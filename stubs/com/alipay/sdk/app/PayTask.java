/*
 * Plain stand-in for Alipay's PayTask (com.alipay.sdk.app), written for this project: billing with
 * no payment service behind it, so every order answers unpaid (resultStatus "4000", order not
 * paid). No main code can change that: the answer is a package-private field that only test code
 * in com.alipay.sdk.app may set (e.g. to "9000" for paid or "6001" for cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The resultStatus every payV2 call answers; only tests set it. */
    static volatile String answer = "4000";

    /** The activity the real SDK would show its pages over; nothing is shown here. */
    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with resultStatus, result and memo, as the real call would after the user
     * finished; call it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = answer;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "订单未支付");
        return result;
    }
}

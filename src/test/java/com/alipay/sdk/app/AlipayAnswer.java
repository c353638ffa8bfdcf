package com.alipay.sdk.app;

/** Test code only: sets what the billing stand-in answers ("9000" paid, "6001" cancelled, "4000" unpaid). */
public final class AlipayAnswer {
    public static void set(String resultStatus) {
        PayTask.answer = resultStatus;
    }
}

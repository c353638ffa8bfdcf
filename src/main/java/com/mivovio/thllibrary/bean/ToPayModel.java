/*
 * Holds the pay order read-only. No value is parsed or checked here, so timestamp and the rest are
 * passed on as the strings received.
 */
package com.mivovio.thllibrary.bean;

/**
 * A pay order: link is the Alipay order string; the other fields fill a WeChat PayReq.
 */
public class ToPayModel {
    private String link;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packagestr because package is a Java keyword.
     */
    private String packagestr;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getLink() {
        return link;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagestr() {
        return packagestr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

/*
 * The app config filled by Gson, held in AdvertConfig.freeTimeModel and saved as JSON under
 * "free_time". A fresh instance has null strings and a custom_id of 0. CopyStringToClipboard reads
 * copy_text.
 */
package com.thl.thl_advertlibrary.network.bean;

/**
 * 应用配置（支付渠道、在线客服、复制到剪贴板的文字），字段名即接口json的key
 */
public class FreeTimeModel {
    private String F_PayChannel;//1 只用微信，2 只用支付宝，null 都可用
    private int custom_id;
    private String custom_nickname;
    private String custom_url;
    private String custom_img;
    private String copy_text;//广告关闭后复制到剪贴板的文字

    public String getF_PayChannel() {
        return F_PayChannel;
    }

    public int getCustom_id() {
        return custom_id;
    }

    public String getCustom_nickname() {
        return custom_nickname;
    }

    public String getCustom_url() {
        return custom_url;
    }

    public String getCustom_img() {
        return custom_img;
    }

    public String getCopy_text() {
        return copy_text;
    }
}

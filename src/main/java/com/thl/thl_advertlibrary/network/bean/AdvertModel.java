/*
 * One advert slot's configuration, filled by Gson from the server reply or from the copy
 * AdvertUtils saves. The fields are private with getters only, so their values come only from
 * JSON. AdvertUtils picks entries by advert_location and is_open. NewInterstitialAdvertHelper
 * reads the param fields. showAdvert and clickAdvert use img and link.
 */
package com.thl.thl_advertlibrary.network.bean;

/**
 * 一条广告配置（字段名即接口json的key）
 * advert_type: 6 广点通（不展示），9 穿山甲，其他为自有图片广告(img/link)
 */
public class AdvertModel {
    /**
     * Sent as advert_id in advertRecord.
     */
    private int id;
    private String advert_location;//广告位，如 open、mainadmulti、activemulti、chapin1
    private int is_open;//1为开启
    private int advert_type;
    private String advert_param_0;//穿山甲appId
    private String advert_param_1;//穿山甲广告位id
    private String advert_param_2;//11 普通插屏，61/62 新插屏
    private int width;
    private int height;
    private String img;//自有广告图片
    private String link;//自有广告落地页

    public int getId() {
        return id;
    }

    public String getAdvert_location() {
        return advert_location;
    }

    public int getIs_open() {
        return is_open;
    }

    public int getAdvert_type() {
        return advert_type;
    }

    public String getAdvert_param_0() {
        return advert_param_0;
    }

    public String getAdvert_param_1() {
        return advert_param_1;
    }

    public String getAdvert_param_2() {
        return advert_param_2;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        // img and link are left out of this string.
        return "AdvertModel{id=" + id + ", advert_location=" + advert_location + ", is_open=" + is_open
                + ", advert_type=" + advert_type + ", advert_param_0=" + advert_param_0
                + ", advert_param_1=" + advert_param_1 + ", advert_param_2=" + advert_param_2
                + ", width=" + width + ", height=" + height + "}";
    }
}

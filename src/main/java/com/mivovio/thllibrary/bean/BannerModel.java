package com.mivovio.thllibrary.bean;

/**
 * A home banner. Only the "pic" kind is clickable; link_type "web" opens link_url (titled
 * title), "goods" opens the goods of sign_type / font_id / series_id.
 */
public class BannerModel {
    private String resource_type;
    private String resource_url;
    private String link_type;
    private String link_url;
    private String title;
    private String sign_type;
    private String font_id;
    private String series_id;

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getFont_id() {
        return font_id;
    }

    public String getSeries_id() {
        return series_id;
    }
}

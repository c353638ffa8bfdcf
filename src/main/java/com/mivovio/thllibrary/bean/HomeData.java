package com.mivovio.thllibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home payload: icon menu, font list and series list.
 */
public class HomeData {
    private List<Icon> icon_list;
    private List<SignModel> font_list;
    private List<Series> series_list;

    public List<Icon> getIcon_list() {
        return icon_list;
    }

    public List<SignModel> getFont_list() {
        return font_list;
    }

    public List<Series> getSeries_list() {
        return series_list;
    }

    /** A tab entry of the home tab bar (not a picture banner). */
    public static class Banner {
        public String sign_type_id;
        public String sign_type;
        public String name;
    }

    public static class Icon {
        public String icon_url;
        public String icon_name;
        public String sign_type;
    }

    /** Also the series of a goods detail, so it travels in an Intent. */
    public static class Series implements Serializable {
        public String series_id;
        public String show_name;
        public String price;
        public String buy_amount;
        public String img;
        public String icon;
    }
}

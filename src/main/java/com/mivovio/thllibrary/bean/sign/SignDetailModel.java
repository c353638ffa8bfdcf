/*
 * The whole object is serialized into an Intent, so every nested type it holds (HomeData.Series,
 * Font and Option) implements Serializable too. A field of a non-serializable type would make that
 * serialization fail. The getters hand out the stored objects themselves, not copies.
 */
package com.mivovio.thllibrary.bean.sign;

import com.mivovio.thllibrary.bean.HomeData;

import java.io.Serializable;
import java.util.List;

/**
 * A goods detail; it travels to the order confirm screen as an Intent extra.
 */
public class SignDetailModel implements Serializable {
    private String sign_type;
    private String title;
    private String buy_amount;
    /** The detail page shown in the goods screen's WebView. */
    private String detail_url;
    private HomeData.Series series;
    /**
     * Callers get this list itself, so edits such as setting checkStatus on an Option change this
     * model.
     */
    private List<Font> font;
    private List<Option> option;
    private List<Option> require_options;
    private String show_price;
    private String show_origin_price;
    /**
     * Unlike the other prices, this one is public, so it can be read or set directly.
     */
    public String discount_price;

    public String getSign_type() {
        return sign_type;
    }

    public String getTitle() {
        return title;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public HomeData.Series getSeries() {
        return series;
    }

    public List<Font> getFont() {
        return font;
    }

    public List<Option> getOption() {
        return option;
    }

    public List<Option> getRequire_options() {
        return require_options;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getShow_origin_price() {
        return show_origin_price;
    }
}

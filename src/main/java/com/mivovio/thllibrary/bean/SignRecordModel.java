/*
 * Pairs an empty constructor, for building the stored list back by reflection, with a full one for
 * making a record. The three id fields are public so records can be matched directly; the display
 * fields have getters only.
 */
package com.mivovio.thllibrary.bean;

/**
 * One browsing record, kept as a JSON list in the preference "record_of_goods".
 */
public class SignRecordModel {
    public String sign_type;
    public String font_id;
    public String series_id;
    private String title;
    private String show_price;
    private String buy_amount;
    private String img;

    /**
     * Leaves every field null until it is filled.
     */
    public SignRecordModel() {
    }

    public SignRecordModel(String sign_type, String font_id, String series_id, String title,
                           String show_price, String buy_amount, String img) {
        this.sign_type = sign_type;
        this.font_id = font_id;
        this.series_id = series_id;
        this.title = title;
        this.show_price = show_price;
        this.buy_amount = buy_amount;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public String getImg() {
        return img;
    }
}

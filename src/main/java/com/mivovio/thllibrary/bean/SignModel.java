/*
 * One font goods entry, with private fields and getters only. price and buy_amount stay strings,
 * so any sorting or maths on them needs parsing first.
 */
package com.mivovio.thllibrary.bean;

public class SignModel {
    private String font_id;
    private String show_name;
    private String price;
    private String buy_amount;
    private String img;
    private String icon;

    public String getFont_id() {
        return font_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getPrice() {
        return price;
    }

    public String getBuy_amount() {
        return buy_amount;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }
}

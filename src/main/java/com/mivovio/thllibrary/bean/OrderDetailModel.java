package com.mivovio.thllibrary.bean;

/**
 * The detail of an unpaid order, shown before paying it again.
 */
public class OrderDetailModel {
    public String sign_name;
    public String contact;
    public String font_name;
    public String option_name;
    public String price;
    public String origin_price;
    public String discount_price;
    public int is_urgency;
    public String show_img;
}

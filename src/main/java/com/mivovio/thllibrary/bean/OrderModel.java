/*
 * Holds one order row for display. Its fields are private, with no setters or constructor, so only
 * reflective filling, such as JSON parsing, can set them; nothing here is derived.
 */
package com.mivovio.thllibrary.bean;

/**
 * An order row. order_status: 1 awaiting payment, 2 in production, 3 done, 4 closed.
 */
public class OrderModel {
    private String order_id;
    /**
     * An int code, with the meanings given in the class comment.
     */
    private int order_status;
    private String img;
    private String trade_no;
    private String title;
    /**
     * Prices stay as the strings received, with no parsing or arithmetic here.
     */
    private String origin_price;
    private String show_price;
    private String option_str;
    private String order_time;

    public String getOrder_id() {
        return order_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getImg() {
        return img;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getTitle() {
        return title;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getOption_str() {
        return option_str;
    }

    public String getOrder_time() {
        return order_time;
    }
}

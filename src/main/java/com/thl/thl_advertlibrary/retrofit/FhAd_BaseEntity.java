/*
 * The reply envelope mapped by Gson. The three-argument constructor builds the fallback reply in
 * updateAdvert_v2.
 */
package com.thl.thl_advertlibrary.retrofit;

/**
 * 接口返回的外层结构 {"code":..,"msg":..,"data":..}
 */
public class FhAd_BaseEntity<T> {
    private int code;
    private String msg;
    private T data;

    public FhAd_BaseEntity() {
    }

    public FhAd_BaseEntity(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}

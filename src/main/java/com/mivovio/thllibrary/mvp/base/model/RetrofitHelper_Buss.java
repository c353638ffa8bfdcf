/*
 * Lazily builds one shared ApiService with 15 as its timeout argument and no extra converter
 * factory, and rebuilds it on a later call once the host or aes setting differs from what it was
 * built with.
 */
package com.mivovio.thllibrary.mvp.base.model;

import com.mivovio.thllibrary.Constant;

/**
 * The client for update and advert calls, on Constant.GENERALHOST_BUSS.
 */
public class RetrofitHelper_Buss {
    private static ApiService apiService;
    private static String builtFor;

    public static synchronized ApiService getInstance() {
        // Joining both values into one key means a change to either one forces a new client.
        String key = Constant.GENERALHOST_BUSS + "|" + Constant.AES;
        if (apiService == null || !key.equals(builtFor)) {
            apiService = RetrofitHelper.create(Constant.GENERALHOST_BUSS, Constant.AES, 15, null);
            builtFor = key;
        }
        return apiService;
    }
}

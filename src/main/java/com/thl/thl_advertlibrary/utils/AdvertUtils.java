/*
 * Keeps the advert list both in memory and in the "adverts" preference, and shows and records the
 * library's own image adverts. saveAdverts replaces both copies. savedAdverts loads the stored
 * JSON once, then serves the cached list, and searchFirstAdvertByLocation scans that list.
 * showAdvert and clickAdvert report through Fhad_HttpMethodUtils.advertRecord.
 */
package com.thl.thl_advertlibrary.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置的保存与查找，自有图片广告的展示与点击
 */
public class AdvertUtils {
    /**
     * Null until the first saveAdverts or savedAdverts call, and non-null after either one.
     */
    private static List<AdvertModel> adverts;

    //保存 updateAdvert_v2 取到的全部广告配置
    public static synchronized void saveAdverts(List<AdvertModel> list) {
        // The list is copied, so later changes the caller makes do not reach the cache.
        adverts = new ArrayList<>(list);
        AdvertConfig.preferences().edit().putString("adverts", new Gson().toJson(list)).apply();
    }

    public static synchronized List<AdvertModel> savedAdverts() {
        if (adverts == null) {
            // Without a context an empty list is cached. It stays empty until saveAdverts runs,
            // even if the context is set later.
            String json = AdvertConfig.appContext == null ? null
                    : AdvertConfig.preferences().getString("adverts", null);
            List<AdvertModel> list = json == null ? null
                    : new Gson().fromJson(json, new TypeToken<List<AdvertModel>>() {}.getType());
            adverts = list == null ? new ArrayList<>() : list;
        }
        return adverts;
    }

    /**
     * 该广告位第一个开启的广告，没有返回null
     */
    public static AdvertModel searchFirstAdvertByLocation(String location) {
        // Entries are checked in the server's order, so with two open adverts for one location the
        // earlier wins. is_open must be exactly 1.
        for (AdvertModel model : savedAdverts()) {
            if (model.getIs_open() == 1 && TextUtils.equals(location, model.getAdvert_location())) {
                return model;
            }
        }
        return null;
    }

    //自有广告：在容器里显示广告图片并记录展示
    public static void showAdvert(Activity activity, AdvertModel model, ViewGroup container) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The container is cleared first, so repeated calls leave a single image.
        container.removeAllViews();
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide loads asynchronously, so the show is recorded right away, before the image
        // appears.
        Glide.with(activity).load(model.getImg()).into(imageView);
        showAdvertRecord(activity, model);
    }

    //点击广告：打开落地页并记录点击
    public static void clickAdvert(Activity activity, AdvertModel model) {
        // An empty link still records the click; it just opens no page.
        if (!TextUtils.isEmpty(model.getLink())) {
            Fhad_WebPageActivity.openActivity(activity, model.getLink(), "");
        }
        Fhad_HttpMethodUtils.advertRecord(model, "click");
    }

    //记录广告展示
    public static void showAdvertRecord(Activity activity, AdvertModel model) {
        Fhad_HttpMethodUtils.advertRecord(model, "show");
    }
}

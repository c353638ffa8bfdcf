/*
 * Holds the advert library's shared settings as static fields and starts its network updates.
 * initAdvert runs on every launch. It caches the application context and loads the saved app
 * config. It refreshes the config and advert list only when an "oaid" key was stored earlier.
 * initParam stores that key in the same "fhad_advert" preferences, so the next launch goes online.
 * appContext must be set by one of these two calls before preferences() is used.
 */
package com.thl.thl_advertlibrary.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivovio.thllibrary.Constant;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;

/**
 * 广告库配置：服务器地址、应用名、设备参数和应用配置（freeTimeModel）
 */
public class AdvertConfig {
    //广告库的服务器地址，与 Constant 的业务地址同一设置
    public static String GENERAL_HOST_BUSS = Constant.GENERALHOST_BUSS;
    //穿山甲初始化用的应用名
    public static String appName;
    //应用配置：先用上次保存的，联网后更新；从不为null
    public static FreeTimeModel freeTimeModel = new FreeTimeModel();

    public static Context appContext;
    public static String tag = "";
    /**
     * This value is sent with every request as the "oaid" parameter. It stays empty until
     * initParam runs or a stored value is read.
     */
    public static String oaid = "";

    public static SharedPreferences preferences() {
        return appContext.getSharedPreferences("fhad_advert", Context.MODE_PRIVATE);
    }

    /**
     * 每次启动调用（同意协议之前）：读取保存的配置；只有在用户同意过（initParam调用过）后才联网更新
     */
    public static void initAdvert(Context context, String tag) {
        appContext = context.getApplicationContext();
        AdvertConfig.tag = tag;
        Fhad_HttpMethodUtils.loadSavedFreeTime();
        // The stored "oaid" key also serves as the consent marker. initParam writes it, so a
        // launch before consent makes no requests.
        if (preferences().contains("oaid")) {
            oaid = preferences().getString("oaid", "");
            Fhad_HttpMethodUtils.updateFreeTime();
            Fhad_HttpMethodUtils.updateAdvert_v2(appContext, null);
        }
    }

    /**
     * 同意协议后调用：保存设备参数（oaid）并更新应用配置
     */
    public static void initParam(Context context, String oaid) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        // A null oaid becomes "", so the key exists after this call and the next initAdvert goes
        // online.
        AdvertConfig.oaid = oaid == null ? "" : oaid;
        preferences().edit().putString("oaid", AdvertConfig.oaid).apply();
        Fhad_HttpMethodUtils.updateFreeTime();
    }
}

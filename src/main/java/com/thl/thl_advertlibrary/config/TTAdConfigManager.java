/*
 * Initialises TTAdSdk and returns its ad manager. It remembers the last appId it used, so a repeat
 * call with the same id skips init and a different id initialises again. synchronized keeps two
 * threads from initialising at once. A null appId skips init and only returns
 * TTAdSdk.getAdManager().
 */
package com.thl.thl_advertlibrary.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK初始化：同一个appId只初始化一次
 */
public class TTAdConfigManager {
    private static String initAppId;

    public static synchronized TTAdManager init(Context context, String appId) {
        if (appId != null && !appId.equals(initAppId)) {
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(AdvertConfig.appName)
                    .build());
            initAppId = appId;
        }
        return TTAdSdk.getAdManager();
    }
}

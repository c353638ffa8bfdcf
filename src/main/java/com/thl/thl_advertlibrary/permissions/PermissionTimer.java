/*
 * Asks for READ_PHONE_STATE and ACCESS_COARSE_LOCATION before an ad loads, rate-limited by a
 * timestamp in the "fhad_advert" preferences. The timestamp is written only when a request is
 * actually made, so when both permissions are granted the check runs again on the next call.
 * requestPermissions is asynchronous, and its result is not awaited.
 */
package com.thl.thl_advertlibrary.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

/**
 * 穿山甲广告相关权限（电话状态、位置）：未授予时申请，最多每48小时申请一次，不阻塞
 */
public class PermissionTimer {
    /**
     * 48 hours in milliseconds: 48 × 60 × 60 × 1000 = 172,800,000.
     */
    static final long PERIOD = 48 * 60 * 60 * 1000L;
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static void checkPermission(Activity activity, AdvertModel model) {
        if (AdvertConfig.appContext == null) {
            AdvertConfig.appContext = activity.getApplicationContext();
        }
        // The default of 0 lets the first call pass the time check.
        long last = AdvertConfig.preferences().getLong("permission_time", 0);
        if (System.currentTimeMillis() - last < PERIOD) {
            return;
        }
        for (String permission : PERMISSIONS) {
            // A single missing permission is enough to ask for the whole array and return.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                AdvertConfig.preferences().edit().putLong("permission_time", System.currentTimeMillis()).apply();
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 1001);
                return;
            }
        }
    }
}

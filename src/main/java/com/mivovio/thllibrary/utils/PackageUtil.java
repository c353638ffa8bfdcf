/*
 * Keeps app identity values on one eagerly created singleton, which init fills and the getters
 * read. It also works out a device id, preferring the system ANDROID_ID and falling back to a UUID
 * kept in preferences under "device_id".
 */
package com.mivovio.thllibrary.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivovio.thllibrary.config.PreferenceConfig;

import java.util.UUID;

/**
 * The app's identity (package, version, channel), set once at start, and a stable device id.
 */
public class PackageUtil {
    private static final PackageUtil INSTANCE = new PackageUtil();

    private String packageName;
    private String versionName;
    private int versionCode;
    private String channel;

    /**
     * Overwrites all four fields on the shared instance. Until it runs, the getters return null
     * and 0, and calling it again replaces the earlier values.
     */
    public static void init(String packageName, String versionName, int versionCode, String channel) {
        INSTANCE.packageName = packageName;
        INSTANCE.versionName = versionName;
        INSTANCE.versionCode = versionCode;
        INSTANCE.channel = channel;
    }

    public static PackageUtil getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * ANDROID_ID, or when the system has none a random id kept in preferences.
     */
    public String getDeviceId(Context context) {
        // ANDROID_ID can come back null or empty, which is why the fallback below exists.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = PreferenceConfig.getKeyValue("device_id", String.class);
        // The UUID is made only when no stored id exists, so later calls on the same install
        // return it for as long as the preference survives.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferenceConfig.setKeyValue("device_id", id);
        }
        return id;
    }
}

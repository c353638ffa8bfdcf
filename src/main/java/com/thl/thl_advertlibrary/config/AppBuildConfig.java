/*
 * Static build facts read by Fhad_HttpMethodUtils.params() for every request. If init has not run,
 * the request carries "null" for the strings and "0" for the version.
 */
package com.thl.thl_advertlibrary.config;

/**
 * 应用的包名、版本和渠道，随广告请求一起发送
 */
public class AppBuildConfig {
    public static String packageName;
    public static String versionName;
    public static int versionCode;
    public static String channel;

    public static void init(String packageName, String versionName, int versionCode, String channel) {
        AppBuildConfig.packageName = packageName;
        AppBuildConfig.versionName = versionName;
        AppBuildConfig.versionCode = versionCode;
        AppBuildConfig.channel = channel;
    }
}

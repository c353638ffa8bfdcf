package com.mivovio.thllibrary;

import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.Arrays;

/**
 * Library-wide settings. Every server host derives from one base URL: the system property
 * "thl.host" when set, else {@link #DEFAULT_HOST}; {@link #setHost(String)} changes them all,
 * the advert library's AdvertConfig.GENERAL_HOST_BUSS included.
 * The Retrofit clients read the hosts on use, so a later setHost takes effect.
 */
public class Constant {
    public static final String HOST_PROPERTY = "thl.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:18080/";
    /** Login's test accounts, which skip the SMS code: comma-separated phone numbers, none by default. */
    public static final String TEST_ACCOUNTS_PROPERTY = "sign.test_accounts";

    public static boolean DEBUGABLE = false;
    /** true: the main client sends the encrypted APIDATA form; false: plain query parameters. */
    public static boolean AES = true;

    public static String TENCENT_ADVERT_ID;
    public static String TencentAppId;
    public static String WechatAppId;

    /** The base URL all hosts below come from. */
    public static String HOST;
    /** Main API host (RetrofitHelper). */
    public static String GENERALHOST;
    /** Business host: update and advert calls (RetrofitHelper_Buss, the advert library). */
    public static String GENERALHOST_BUSS;
    /** Upload host (RetrofitHelper_Img). */
    public static String GENERALHOST_IMG;

    static {
        setHost(System.getProperty(HOST_PROPERTY, DEFAULT_HOST));
    }

    public static boolean isTestAccount(String phone) {
        return Arrays.asList(System.getProperty(TEST_ACCOUNTS_PROPERTY, "").split(",")).contains(phone);
    }

    public static void setDebug(boolean debug) {
        DEBUGABLE = debug;
    }

    /**
     * Points every host at baseUrl, e.g. "http://127.0.0.1:18080/". A missing final slash is added.
     */
    public static void setHost(String baseUrl) {
        String host = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        HOST = host;
        GENERALHOST = host;
        GENERALHOST_BUSS = host;
        GENERALHOST_IMG = host;
        AdvertConfig.GENERAL_HOST_BUSS = host;
    }
}

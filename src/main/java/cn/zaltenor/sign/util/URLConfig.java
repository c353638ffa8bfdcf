package cn.zaltenor.sign.util;

import com.mivovio.thllibrary.Constant;

/**
 * Addresses of the app's document pages, all on the main host of Constant (set it before this class
 * is first used).
 */
public class URLConfig {

    public static String userAgreementUrl = Constant.HOST + "files/pages/agreement.html";

    public static String userPrivacyUrl = Constant.HOST + "files/pages/privacy.html";

    /** 个人信息清单 */
    public static String userManifestUrl = Constant.HOST + "files/pages/manifest.html";

    /** 第三方信息共享清单 */
    public static String userManifestShareUrl = Constant.HOST + "files/pages/share_list.html";
}

package cn.zaltenor.sign;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "cn.zaltenor.sign";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 68;
  public static final String VERSION_NAME = "5.6.68";
}

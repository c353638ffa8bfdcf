/*
 * Holds version data read-only. Nothing is compared or split here, so callers split marketPackages
 * on commas and test isUpdate for 1 themselves.
 */
package com.mivovio.thllibrary.bean;

/**
 * An app version. isUpdate 1 means a forced update; marketPackages lists app market packages,
 * comma separated.
 */
public class VersionModel {
    private int versionCode;
    private String version;
    private String description;
    private int isUpdate;
    private String marketPackages;
    /**
     * Kept as text; no checksum is computed here.
     */
    private String md5;
    private String appUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getMarketPackages() {
        return marketPackages;
    }

    public String getMd5() {
        return md5;
    }

    public String getAppUrl() {
        return appUrl;
    }
}

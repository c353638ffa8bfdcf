/*
 * A request bean with setters and no getters, so its values leave only when the fields are read
 * reflectively; renaming a field changes what is sent.
 */
package com.mivovio.thllibrary.bean.request;

/**
 * The GetAppAD request, sent as one JSON string.
 */
public class AdRequestModel {
    /**
     * Ints left unset stay 0, and strings left unset stay null.
     */
    private int adPlace;
    private String userID;
    private String appPackage;
    private int versionCode;
    private String mCode;

    public void setAdPlace(int adPlace) {
        this.adPlace = adPlace;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }
}

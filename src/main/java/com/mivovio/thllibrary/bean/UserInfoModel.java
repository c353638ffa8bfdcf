/*
 * Read-only strings mobile, qq and wx with no setters, so only reflective filling sets them.
 */
package com.mivovio.thllibrary.bean;

public class UserInfoModel {
    private String mobile;
    private String qq;
    private String wx;

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public String getWx() {
        return wx;
    }
}

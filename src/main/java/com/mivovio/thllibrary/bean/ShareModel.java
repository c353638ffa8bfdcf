/*
 * Share settings stored through SaveModel: saveObject writes them as JSON to this class's
 * preferences slot, and getObject copies them back into an instance; is_switch is an int flag.
 */
package com.mivovio.thllibrary.bean;

import com.mivovio.thllibrary.bean.base.SaveModel;

public class ShareModel extends SaveModel {
    private String url;
    private int is_switch;
    private String title;
    private String description;
    private String icon;

    public String getUrl() {
        return url;
    }

    public int getIs_switch() {
        return is_switch;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}

package com.mivovio.thllibrary.bean;

import com.mivovio.thllibrary.bean.base.SaveModel;

/**
 * One shape for three payloads: a tab config, a font config (option "add"/"delete") and the
 * question page config.
 */
public class ConfigModel extends SaveModel {
    private int is_switch;
    private String show_name;
    private String icon;
    private String select_icon;
    private String url;
    private String option;
    private String file_md5;

    public int getIs_switch() {
        return is_switch;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public String getUrl() {
        return url;
    }

    public String getOption() {
        return option;
    }

    public String getFile_md5() {
        return file_md5;
    }
}

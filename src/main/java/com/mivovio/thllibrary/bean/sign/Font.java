/*
 * Serializable so it can travel inside SignDetailModel's Intent extra.
 */
package com.mivovio.thllibrary.bean.sign;

import java.io.Serializable;

public class Font implements Serializable {
    public String font_id;
    public String show_name;
    public String img;
}

/*
 * An AppActiveAdvertDialog fixed to TTExpressAdvHelper.TYPE_OTHER. All of its loading and closing
 * behaviour comes from the superclass.
 */
package com.thl.thl_advertlibrary.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.helper.TTExpressAdvHelper;

/**
 * 插屏广告弹窗（一般插屏广告位 chapin1），没有广告时自行关闭
 */
public class InteractionAdvertDialog extends AppActiveAdvertDialog {

    public InteractionAdvertDialog(AppCompatActivity activity) {
        super(activity, TTExpressAdvHelper.TYPE_OTHER);
    }
}

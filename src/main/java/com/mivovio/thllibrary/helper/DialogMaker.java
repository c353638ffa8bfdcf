/*
 * Creates AlertDialog builders for a context and builds a two-button confirm dialog with fixed
 * title and button labels, which it shows at once.
 */
package com.mivovio.thllibrary.helper;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain alert dialogs.
 */
public class DialogMaker {

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * A confirm dialog: OK runs onOk, Cancel only closes it.
     */
    public static void showAlterDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        // A null negative listener keeps the button's default behaviour, which only dismisses the
        // dialog.
        getDialog(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}

/*
 * Shows a short Snackbar on a view, with an empty message when msg is null.
 */
package com.mivovio.thllibrary.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackUtil {

    public static void shortShow(View view, String msg) {
        Snackbar.make(view, msg == null ? "" : msg, Snackbar.LENGTH_SHORT).show();
    }
}

/*
 * Wraps one lazily built dialog with a message line. The first showLoading builds the dialog; each
 * later call only updates the text and shows the dialog if it is hidden, so repeated calls reuse
 * one window instead of stacking dialogs.
 */
package com.mivovio.thllibrary.base.Sum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivovio.thllibrary.R;

/**
 * A small loading dialog. hideLoading may be called any number of times, shown or not.
 */
public class LoadingView {

    private final Context context;
    private Dialog dialog;
    private TextView textView;

    public LoadingView(Context context) {
        this.context = context;
    }

    public void showLoading() {
        showLoading(context.getString(R.string.thl_loading));
    }

    public void showLoading(String msg) {
        // Calls made while the activity is finishing are dropped, since its window is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.thl_dialog_loading, null);
            // textView is set only together with dialog, so it is non-null whenever dialog is.
            textView = view.findViewById(R.id.tv_loading_text);
            dialog = new Dialog(context, R.style.ThlLoadingDialog);
            dialog.setContentView(view);
            // Touches outside the dialog don't close it, but back still can, because cancelable
            // keeps the Dialog default.
            dialog.setCanceledOnTouchOutside(false);
        }
        textView.setText(msg);
        // The show check stops a second show call on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}

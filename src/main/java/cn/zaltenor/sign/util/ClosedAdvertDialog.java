package cn.zaltenor.sign.util;

import android.app.Activity;
import android.app.Dialog;

import cn.zaltenor.sign.R;

/**
 * Exit confirmation of the home screen, which handles back only through this dialog: exit finishes
 * the activity, cancel closes the dialog.
 */
public class ClosedAdvertDialog extends Dialog {

    public ClosedAdvertDialog(Activity activity) {
        super(activity, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_closed_advert);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
    }
}

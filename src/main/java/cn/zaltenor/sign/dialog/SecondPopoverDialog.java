package cn.zaltenor.sign.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.zaltenor.sign.R;

/**
 * Second chance after the agreement was declined: OK accepts, the other button leaves. It cannot be
 * cancelled by back or an outside tap, so one of the two is always chosen.
 */
public class SecondPopoverDialog extends Dialog {

    public interface SecondPopoverDialogCall {
        void OkCall();

        void BreakCall();
    }

    private SecondPopoverDialogCall call;

    public SecondPopoverDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_second_popover);
        setCancelable(false);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            dismiss();
            if (call != null) call.OkCall();
        });
        findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            dismiss();
            if (call != null) call.BreakCall();
        });
    }

    public void setOkCall(SecondPopoverDialogCall call) {
        this.call = call;
    }
}

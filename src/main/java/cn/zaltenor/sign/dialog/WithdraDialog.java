/*
 * A plain Dialog whose buttons are wired once in the constructor; the confirm action reaches the
 * caller only through the listener stored by setOkCall, which may be set any time before the tap.
 */
package cn.zaltenor.sign.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.zaltenor.sign.R;

/**
 * Confirms withdrawing the privacy consent; OK hands over to the caller, cancel only closes.
 */
public class WithdraDialog extends Dialog {

    public interface OkCall {
        void OkCall();
    }

    private OkCall okCall;

    /**
     * The caller picks the theme, and the dialog keeps Dialog's default cancelable state, so back
     * closes it without any callback.
     */
    public WithdraDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_withdra);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            // Dismisses before calling back, so the callback runs with the dialog already closing;
            // with no listener set, OK just closes.
            dismiss();
            if (okCall != null) okCall.OkCall();
        });
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOkCall(OkCall okCall) {
        this.okCall = okCall;
    }
}

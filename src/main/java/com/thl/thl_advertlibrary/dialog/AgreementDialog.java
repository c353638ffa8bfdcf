/*
 * Shows the consent dialog from a layout the caller supplies, fills in its text and wires its two
 * buttons to a listener. onCreate sizes the window and formats fhad_privacy_protect with the app
 * name. It then hands the text view to the listener to add links. Each button dismisses the dialog
 * before calling onConfirm or onCancel, so a listener that opens another dialog finds this one
 * already closed.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.utils.Fhad_DeviceUtil;

/**
 * 用户协议与隐私政策弹窗：不可取消，同意/不同意都先关闭弹窗再回调。
 * 布局需有 fhad_tv_agreement（协议文字）、fhad_bt_agree、fhad_bt_disagree
 */
public class AgreementDialog extends Dialog {
    private final int layoutId;
    private final OnAgreementDialogListener listener;

    public interface OnAgreementDialogListener {
        void onConfirm();

        void onCancel();

        //协议文字（含《用户协议》《隐私政策》《个人信息清单》《第三方信息共享清单》）交给调用方加链接
        void initSpannableString(TextView textView, String privacyProtect);
    }

    public AgreementDialog(Context context, @LayoutRes int layoutId, OnAgreementDialogListener listener) {
        super(context);
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // Both the back key and taps outside are disabled, so only the two buttons can close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is 85% of the screen, so a 1080 px screen gives 918 px. The height follows the
        // content.
        getWindow().setLayout((int) (Fhad_DeviceUtil.Width(getContext()) * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Falls back to the manifest label when AdvertConfig.appName was never set or is empty.
        String appName = TextUtils.isEmpty(AdvertConfig.appName)
                ? getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString()
                : AdvertConfig.appName;
        listener.initSpannableString(findViewById(R.id.fhad_tv_agreement),
                getContext().getString(R.string.fhad_privacy_protect, appName));
        findViewById(R.id.fhad_bt_agree).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.fhad_bt_disagree).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }
}

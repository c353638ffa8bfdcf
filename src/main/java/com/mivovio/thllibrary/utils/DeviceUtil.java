package com.mivovio.thllibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.config.PreferenceConfig;

public class DeviceUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Opens a QQ chat with the service number saved under "qq_serve"; a toast when there is no
     * number or QQ is not installed.
     */
    public static void goToQQ() {
        Context context = BaseApplication.appContext;
        String qq = PreferenceConfig.getKeyValue("qq_serve", String.class);
        if (TextUtils.isEmpty(qq)) {
            ToastUtil.showToastShort("暂无客服QQ");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.showToastShort("请先安装QQ");
            return;
        }
        context.startActivity(intent);
    }
}

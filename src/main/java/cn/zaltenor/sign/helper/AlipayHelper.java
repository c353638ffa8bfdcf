package cn.zaltenor.sign.helper;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.mivovio.thllibrary.bean.ObjectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Pays an order string with Alipay on a worker thread and posts the outcome as an ObjectEvent: 111
 * paid (resultStatus 9000), 112 cancelled (6001), 110 any other answer.
 */
public class AlipayHelper {

    public static final int EVENT_PAY_FAILED = 110;
    public static final int EVENT_PAY_SUCCESS = 111;
    public static final int EVENT_PAY_CANCELLED = 112;

    public void startAlipay(Activity activity, String link) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(link, true);
            String status = result == null ? null : result.get("resultStatus");
            int code;
            if ("9000".equals(status)) {
                code = EVENT_PAY_SUCCESS;
            } else if ("6001".equals(status)) {
                code = EVENT_PAY_CANCELLED;
            } else {
                code = EVENT_PAY_FAILED;
            }
            EventBus.getDefault().post(new ObjectEvent(code));
        }, "alipay").start();
    }
}

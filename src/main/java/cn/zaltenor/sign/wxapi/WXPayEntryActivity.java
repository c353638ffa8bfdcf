package cn.zaltenor.sign.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat opens with the result of a pay request (WeChat requires this name). It posts
 * the result as an ObjectEvent, as AlipayHelper does: 111 paid, 112 cancelled, 110 failed; the
 * confirm and re-pay screens wait for these codes. It shows nothing and closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WechatAppId);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            post(resp.errCode);
        }
        finish();
    }

    /** Posts the event for a WeChat pay errCode: 0 paid, -2 cancelled by the user, else failed. */
    static void post(int errCode) {
        int code = errCode == BaseResp.ErrCode.ERR_OK ? 111 : errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 112 : 110;
        EventBus.getDefault().post(new ObjectEvent(code));
    }
}

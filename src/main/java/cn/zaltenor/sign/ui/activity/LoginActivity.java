/*
 * Drives phone-code and third-party sign-in. SMSSDK and ShareSDK callbacks are repackaged as
 * Message objects and posted to MyHandler: arg1 holds the event or platform, arg2 the result or
 * marker code, and obj the payload. MyHandler turns them into presenter userRegister calls or
 * toasts. The click handlers store the typed phone number in a field, and the handler reads it
 * back once SMS verification succeeds. initializeView registers the SMS event handler and
 * onDestroy unregisters it. loginSuccess opens HomeActivity only when the launching intent asked
 * for it, and then closes the screen.
 */
package cn.zaltenor.sign.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.zaltenor.sign.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.presenter.LoginContract;
import com.mivovio.thllibrary.utils.DeviceUtil;
import com.mivovio.thllibrary.utils.MatcherUtil;
import com.mivovio.thllibrary.utils.SnackUtil;
import com.mivovio.thllibrary.utils.TimeCount;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseAppActivity<LoginContract.LoginView, LoginContract.LoginPresentImpl>
        implements LoginContract.LoginView {

    EditText et_input_account;
    EditText et_input_code;
    Button bt_get_verity;
    TextView tv_agree, tv_agree_private;
    private CheckBox mChecked;
    private TextView tv_app_name;
    /**
     * SMS Manager loginCallback
     */
    private EventHandler eventHandler;
    /**
     * Countdown behind the get-code button; it stays null until the first code is sent and is
     * replaced on each startTick.
     */
    private TimeCount mTimeCount;
    /**
     * Last phone number read from the input. Both button handlers write it before any SMS call, so
     * MyHandler can pass it to userRegister when the submit event succeeds.
     */
    private String phone;
    private boolean mIsNeedOpenMainActivity;// 是否需要打开首页

    /**
     * Created during field initialization on the thread that builds the activity, so messages
     * posted from SDK callbacks are handled on that thread's looper.
     */
    MyHandler handler = new MyHandler(this);

    /**
     * Static, so it holds no implicit reference to the activity; the activity is reached through
     * the weak reference, and a message is dropped once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        // 用弱引用持有Activity,防止泄露
        private WeakReference<LoginActivity> reference;

        public MyHandler(LoginActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            // 第三方授权成功
            if (msg.arg2 == 4369) {
                // Marker 4369 is set by onComplete in thirdLogin; arg1 then carries the
                // platformType passed there, 1 for WeChat and 2 for QQ.
                try {
                    // obj is the platform's exported account data as a JSON string; a missing
                    // nickname, userID or icon key throws JSONException and ends in the failure
                    // toast.
                    JSONObject info = new JSONObject((String) msg.obj);
                    String nick = info.getString("nickname");
                    String uid = info.getString("userID");
                    // Single and double quotes are stripped from the nickname before it is sent,
                    // e.g. He said "hi" becomes He said hi.
                    nick = nick.replaceAll("\'", "");
                    nick = nick.replaceAll("\"", "");
                    String avt = info.getString("icon");
                    // Both registration branches return before the final hideLoading, so the
                    // loading state stays up across userRegister; any other arg1 falls through and
                    // hides it.
                    if (msg.arg1 == 1) {
                        activity.getPresenter().userRegister("wx", uid, avt, nick, "", "1");
                        return;
                    } else if (msg.arg1 == 2) {
                        activity.getPresenter().userRegister("qq", uid, avt, nick, "", "1");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToastShort("获取授权失败");
                }
            } else if (msg.arg2 == 4370) {
                // 第三方授权失败或取消
                ToastUtil.showToastShort(msg.obj.toString());
            } else if (msg.arg2 == SMSSDK.RESULT_COMPLETE) {
                // 短信接口请求成功
                if (msg.arg1 == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    //进行验证码成功的操作
                    activity.getPresenter().userRegister("mobile", null, null, null, activity.phone, "1");
                    // Skips hideLoading in the same way as the third-party registrations.
                    return;
                } else if (msg.arg1 == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // Only a successful code request starts the 60-second lockout of the get-code
                    // button.
                    activity.startTick(60);
                    ToastUtil.showToastShort("验证码已发送");
                } else {
                    ToastUtil.showToastShort(msg.obj.toString());
                }
            } else if (msg.arg2 == SMSSDK.RESULT_ERROR) {
                //验证失败的操作
                if (msg.obj instanceof Throwable && msg.obj != null) {
                    Throwable res = (Throwable) msg.obj;
                    // The error message is expected to be a JSON body; if parsing fails or a
                    // looked-up key is absent, the generic failure toast is shown instead.
                    String response = TextUtils.isEmpty(res.getMessage()) ? res.getLocalizedMessage() : res.getMessage();
                    try {
                        JSONObject object = new JSONObject(response);
                        // Prefers "detail" and falls back to "description" when detail is empty.
                        ToastUtil.showToastShort(TextUtils.isEmpty(object.getString("detail")) ? object.getString("description") : object.getString("detail"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToastShort("用户注册失败，请重试");
                    }
                }
            } else {
                ToastUtil.showToastShort("用户注册失败，请重试");
            }
            activity.hideLoading();
        }
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Defaults to false, so without the extra both skip and loginSuccess only close this
        // screen.
        mIsNeedOpenMainActivity = getIntent().getBooleanExtra("isNeedOpenMainActivity", false);
        et_input_account = findViewById(R.id.et_input_account);
        et_input_code = findViewById(R.id.et_input_code);
        bt_get_verity = findViewById(R.id.bt_get_verity);
        mChecked = findViewById(R.id.checkbox_agree);
        tv_agree = findViewById(R.id.tv_agree);
        tv_agree_private = findViewById(R.id.tv_agree_private);

        tv_app_name = findViewById(R.id.tv_app_name);
        tv_app_name.setText(DeviceUtil.getAppName(this));

        // The agreement strings are stored as HTML and rendered as styled text.
        tv_agree.setText(Html.fromHtml(getString(R.string.userAgreeMent)));
        tv_agree_private.setText(Html.fromHtml(getString(R.string.userAgreePrivate)));
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, UserAgreementActivity.class);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        bt_get_verity.setOnClickListener(v -> {
            // The number is stored in the field as well as validated here.
            phone = et_input_account.getText().toString().trim();
            if (!MatcherUtil.matcherPhone(phone)) {
                SnackUtil.shortShow(et_input_account, "请填写正确手机号");
                return;
            }
            showLoading("正在发送短信验证码...");
            // Loading stays visible until MyHandler handles the SMSSDK result for this request.
            SMSSDK.getVerificationCode("10085222", "86", phone);
        });
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            // The agreement checkbox gates the confirm, WeChat and QQ actions alike, but not the
            // request for a code.
            if (!mChecked.isChecked()) {
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            phone = et_input_account.getText().toString().trim();
            String code = et_input_code.getText().toString();
            if (!MatcherUtil.matcherPhone(phone) || TextUtils.isEmpty(code)) {
                SnackUtil.shortShow(et_input_account, "请填写完整信息");
                return;
            }
            // 测试账号跳过短信验证: only the numbers that the "sign.test_accounts" setting names (none by default)
            if (Constant.isTestAccount(phone)) {
                getPresenter().userRegister("mobile", null, null, null, phone, "1");
                return;
            }
            // The outcome arrives asynchronously through eventHandler; userRegister runs only when
            // MyHandler sees EVENT_SUBMIT_VERIFICATION_CODE with RESULT_COMPLETE.
            SMSSDK.submitVerificationCode("86", phone, code);
        });
        findViewById(R.id.iv_wx_login).setOnClickListener(v -> {
            if (!mChecked.isChecked()) {
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            thirdLogin(Wechat.NAME, "手机微信", 1);
        });
        findViewById(R.id.iv_qq_login).setOnClickListener(v -> {
            if (!mChecked.isChecked()) {
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            thirdLogin(QQ.NAME, "手机QQ", 2);
        });
        findViewById(R.id.tv_agreement).setOnClickListener(v -> {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });
        findViewById(R.id.tv_agree_private).setOnClickListener(v -> {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            intent.putExtra("title", "隐私协议");
            startActivity(intent);
        });
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            if (mIsNeedOpenMainActivity) {
                startActivity(new Intent(this, HomeActivity.class));
            }
            finish();
        });
        // Forwards each SMSSDK callback unchanged into a Message, so UI work happens in MyHandler
        // on its looper whatever thread the SDK calls back on.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        // 注册一个事件回调，用于处理SMSSDK接口请求的结果
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected LoginContract.LoginPresentImpl buildPresent() {
        return new LoginContract.LoginPresentImpl();
    }

    @Override
    public void loginSuccess() {
        if (mIsNeedOpenMainActivity) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTick();
        // Pairs with registerEventHandler in initializeView; without it the SDK would keep calling
        // into this destroyed activity's handler.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * 倒计时
     *
     * @param seconds 秒数
     */
    private void startTick(int seconds) {
        // Cancels any running countdown first, so two timers never update the button at once.
        stopTick();
        bt_get_verity.setEnabled(false);
        // Duration and interval are in milliseconds: startTick(60) gives 60000 ms with a tick
        // every 1000 ms.
        mTimeCount = new TimeCount(seconds * 1000, 1000L, new TimeCount.TimeOutCallback() {
            @Override
            public void onFinish() {
                bt_get_verity.setText("获取验证码");
                bt_get_verity.setEnabled(true);
            }

            @Override
            public void onTick(long times) {
                // Converts the remaining milliseconds to whole seconds, e.g. 59000 shows "59S".
                long seconds = times / 1000;
                bt_get_verity.setText(seconds + "S");
            }
        });
        mTimeCount.start();
    }

    private void stopTick() {
        if (mTimeCount != null) {
            bt_get_verity.setEnabled(true);
            // cancel stops the ticks without the finish callback, so onFinish is invoked by hand
            // to restore the button's text and enabled state.
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    private void thirdLogin(String platName, String appName, int platformType) {
        Platform plat = ShareSDK.getPlatform(platName);
        // When the client app is absent, a toast names appName and no loading or authorization
        // starts.
        if (!plat.isClientValid()) {
            ToastUtil.showToastShort(getString(R.string.not_install_app, appName));
            return;
        }
        showLoading("正在获取授权...");
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Message msg = new Message();
                msg.arg2 = 4369;
                msg.arg1 = platformType;
                msg.obj = platform.getDb().exportData();
                handler.sendMessage(msg);
                // Runs after exportData has been captured into the message, so clearing the stored
                // account does not lose the nickname, id and icon being sent.
                plat.removeAccount(true);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Message msg = new Message();
                // Error and cancel share marker 4370; only the toast text in obj tells them apart.
                msg.arg2 = 4370;
                msg.obj = "登录失败";
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.arg2 = 4370;
                msg.obj = "您已取消第三方授权";
                handler.sendMessage(msg);
            }
        });
        plat.SSOSetting(false);
        plat.authorize();
    }

}

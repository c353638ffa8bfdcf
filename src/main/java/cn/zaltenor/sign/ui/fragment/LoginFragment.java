/*
 * Signs a user in either by phone number with an SMS code or through a social-platform
 * authorization, and in both cases passes the identity to the presenter's userRegister. Callbacks
 * from the SMS SDK and from ShareSDK are not handled where they arrive: each is packed into a
 * Message (arg1 holds an event or platform type, arg2 a result or marker value) and sent to one
 * MyHandler, which does all the UI work on its own thread. The confirm and social-login buttons
 * act only after the agreement checkbox is ticked. onDestroy stops any countdown and unregisters
 * the SMS event handler that initializeView registered.
 */
package cn.zaltenor.sign.ui.fragment;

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
import cn.zaltenor.sign.helper.FragmentContainerHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.LoginContract;
import com.mivovio.thllibrary.utils.MatcherUtil;
import com.mivovio.thllibrary.utils.SnackUtil;
import com.mivovio.thllibrary.utils.TimeCount;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseAppFragment<LoginContract.LoginView, LoginContract.LoginPresentImpl>
        implements LoginContract.LoginView {
    EditText et_input_account;
    EditText et_input_code;
    Button bt_get_verity;
    TextView tv_agree;
    TextView tv_agree_private;
    private EventHandler eventHandler;
    private TimeCount mTimeCount;
    private CheckBox mChecked;

    /**
     * The last trimmed number read from the account field. Both the get-code and confirm clicks
     * set it, and MyHandler reads it when a code submission succeeds, so registration uses the
     * number that was entered at confirm time.
     */
    private String phone;
    /**
     * Created when the fragment is constructed; the no-argument Handler constructor binds it to
     * the looper of that thread.
     */
    MyHandler handler = new MyHandler(this);

    /**
     * Static, holding the fragment only through a WeakReference, so queued messages do not keep a
     * destroyed fragment alive; messages that arrive after the fragment is collected are dropped
     * at the null check.
     */
    private static class MyHandler extends Handler {

        private WeakReference<LoginFragment> reference;

        public MyHandler(LoginFragment fragment) {
            super();
            reference = new WeakReference<LoginFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginFragment fragment = reference.get();
            if (fragment == null) return;

            // The values 4369 and 4370 are the markers set by thirdLogin's listener, and in that
            // case arg1 is the platform type 1 or 2 passed in by the social-login clicks.
            if (msg.arg2 == 4369) {//三方授权成功
                try {
                    JSONObject info = new JSONObject((String) msg.obj);
                    String nickname = info.getString("nickname");
                    // Quotes are stripped before the nickname is sent, e.g. O'Ne"il becomes ONeil.
                    nickname=nickname.replaceAll("'","");
                    nickname=nickname.replaceAll("\"","");
                    String headimgurl =  info.getString("icon");
                    // A type other than 1 or 2 falls out of the switch and only reaches
                    // hideLoading.
                    switch (msg.arg1) {
                        case 1:

                            // These returns skip the hideLoading call at the end of handleMessage.
                            fragment.getPresenter().userRegister("wx", info.getString("userID"), headimgurl, nickname, "", "1");//微信注册
                            return;
                        case 2:
                            fragment.getPresenter().userRegister("qq", info.getString("userID"), headimgurl, nickname, "", "1");//qq
                            return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToastShort("获取授权失败");
                }
            } else if(msg.arg2==4370){//第三方登录失败
                ToastUtil.showToastShort(msg.obj.toString());
            }  else if (msg.arg2 == SMSSDK.RESULT_COMPLETE) {//短信操作完成
                if (msg.arg1 == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//验证码提交
                    // The SDK accepted the code, so the user is registered by the stored phone
                    // number with no platform id, avatar or nickname.
                    fragment.getPresenter().userRegister("mobile", null, null, null, fragment.phone, "1");//手机号注册
                    return;
                }
                else if (msg.arg1 == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//验证码发送
                    // Starts a 60-second countdown that keeps the get-code button disabled.
                    fragment.startTick(60);
                    ToastUtil.showToastShort("验证码已发送");
                } else {
                    ToastUtil.showToastShort(msg.obj.toString());
                }
            } else if (msg.arg2 == SMSSDK.RESULT_ERROR) {//异常
                // The error text is parsed as JSON and shows "detail", or "description" when
                // detail is empty; a parse failure or a missing key falls back to the generic
                // failure toast. A non-Throwable obj shows nothing, but loading is still hidden.
                if (msg.obj instanceof Throwable && null != msg.obj) {
                    Throwable throwable = (Throwable) msg.obj;
                    // Falls back to the localized message when getMessage is empty.
                    String error = TextUtils.isEmpty(throwable.getMessage())?throwable.getLocalizedMessage():throwable.getMessage();
                    try {
                        JSONObject jsonObject=new JSONObject(error);
                        ToastUtil.showToastShort(TextUtils.isEmpty(jsonObject.getString("detail"))?jsonObject.getString("description"):jsonObject.getString("detail"));
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.showToastShort("用户注册失败，请重试");
                    }
                }
            } else {
                // Any other arg2 value is treated as a failed registration.
                ToastUtil.showToastShort("用户注册失败，请重试");
            }
            // Reached by every branch that did not return above.
            fragment.hideLoading();
        }
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        et_input_account = rootView.findViewById(R.id.et_input_account);
        et_input_code = rootView.findViewById(R.id.et_input_code);
        bt_get_verity = rootView.findViewById(R.id.bt_get_verity);
        tv_agree = rootView.findViewById(R.id.tv_agree);
        tv_agree_private = rootView.findViewById(R.id.tv_agree_private);
        mChecked = rootView.findViewById(R.id.checkbox_agree);
        // The agreement text is rendered from an HTML string resource.
        tv_agree.setText(Html.fromHtml(getContext().getString(R.string.userAgreeMent)));
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentContainerHelper.startFragment(getContext(), FragmentContainerHelper.PAGE_USER_AGREEMENT);
            }
        });
        // Asks for a code only for a number that passes MatcherUtil, with country code 86. The
        // result comes back through eventHandler to MyHandler, which starts the countdown on
        // success.
        bt_get_verity.setOnClickListener(v -> {
            phone = et_input_account.getText().toString().trim();

            if (MatcherUtil.matcherPhone(phone)) {//手机号验证通过
                showLoading("正在发送短信验证码...");

                SMSSDK.getVerificationCode("86", phone);//获取验证码
            } else {
                SnackUtil.shortShow(et_input_account, "请填写正确手机号");
            }
        });
        // The checkbox is checked first. Then the trimmed phone must be valid and the code
        // non-empty; the code itself is not trimmed.
        rootView.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            if (!mChecked.isChecked()){
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            phone = et_input_account.getText().toString().trim();
            String code = et_input_code.getText().toString();
            if (MatcherUtil.matcherPhone(phone) && !TextUtils.isEmpty(code)) {
                if(!Constant.isTestAccount(phone)) {//测试账号跳过短信验证: only the numbers that the "sign.test_accounts" setting names
                    // On success the SDK reports EVENT_SUBMIT_VERIFICATION_CODE with
                    // RESULT_COMPLETE, and MyHandler then registers the user.
                    SMSSDK.submitVerificationCode("86", phone, code);//提交验证码
                }else{
                    // Numbers accepted by Constant.isTestAccount register at once with no SMS
                    // round trip, so the code only has to be non-empty.
                    getPresenter().userRegister("mobile", null, null, null, phone, "1");//手机号注册
                }
            } else {
                SnackUtil.shortShow(et_input_account,"请填写完整信息");
            }
        });
        // Type 1 here must match case 1 in MyHandler's switch, which registers the user under
        // "wx".
        rootView.findViewById(R.id.iv_wx_login).setOnClickListener(v -> {
            if (!mChecked.isChecked()){
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            thirdLogin(Wechat.NAME, "手机微信", 1);
        });
        // Type 2 must match case 2 in MyHandler, which registers the user under "qq".
        rootView.findViewById(R.id.iv_qq_login).setOnClickListener(v -> {
            if (!mChecked.isChecked()){
                ToastUtil.showToastShort("请你勾选同意相关协议后再登录");
                return;
            }
            thirdLogin(QQ.NAME, "手机QQ", 2);
        });
        // Closes the host activity without signing in.
        rootView.findViewById(R.id.tv_skip).setOnClickListener(v -> {
            getActivity().finish();
        });
            // The instance is kept in eventHandler so that onDestroy unregisters this same object.
            SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
                @Override
                public void afterEvent(int event, int result, Object data) {
                    // Only forwards the callback: event goes into arg1, result into arg2 and the
                    // payload into obj.
                    Message msg = new Message();
                    msg.arg1 = event;
                    msg.arg2 = result;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            });
    }

    @Override
    protected LoginContract.LoginPresentImpl buildPresent() {
        return new LoginContract.LoginPresentImpl();
    }

    @Override
    public void loginSuccess() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped first so its callbacks no longer touch the button after
        // destruction.
        stopTick();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * Cancels any running countdown first so two timers never write to the button. For second =
     * 60, the total is 60000 ms in 1000 ms ticks; a tick at 59500 ms shows "59S" because of
     * integer division.
     */
    private void startTick(int second) {
        stopTick();
        bt_get_verity.setEnabled(false);
        mTimeCount = new TimeCount(second * 1000, 1000L, new TimeCount.TimeOutCallback() {

            @Override
            public void onFinish() {
                bt_get_verity.setText("获取验证码");
                bt_get_verity.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                bt_get_verity.setText(seconds + "S");
            }
        });
        mTimeCount.start();
    }

    /**
     * Calls onFinish by hand after cancel so the label resets to "获取验证码" and the button is enabled
     * again. This does nothing before the first countdown.
     */
    private void stopTick() {
        if (mTimeCount != null) {
            bt_get_verity.setEnabled(true);
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    /**
     * namePlat picks the ShareSDK platform, appName fills the not-installed message, and type is
     * forwarded as arg1 to choose the registration channel.
     */
    private void thirdLogin(String namePlat, String appName, int type) {
        Platform plat = ShareSDK.getPlatform(namePlat);
        if (plat.isClientValid()) {// 判断客户端是否可用
            showLoading("正在获取授权...");
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                    Message message = new Message();
                    message.arg2 = 4369;//成功
                    message.arg1 = type;//平台类型
                    // The exported authorization data is a string that MyHandler parses as JSON,
                    // reading the nickname, icon and userID keys.
                    message.obj = platform.getDb().exportData();//返回第三方授权信息
                    handler.sendMessage(message);
                    // Clears the platform's stored authorization once its data has been copied
                    // into the message.
                    plat.removeAccount(true);
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {//第三方错误
                    Message message = new Message();
                    message.arg2 = 4370;//失败
                    // The throwable's text is shown as-is in a toast by MyHandler.
                    message.obj = throwable.toString();//返回异常信息
                    handler.sendMessage(message);
                }

                @Override
                public void onCancel(Platform platform, int action) {//第三方取消
                    Message message = new Message();
                    message.arg2 = 4370;//失败
                    message.obj = "您已取消第三方授权";//返回异常信息
                    handler.sendMessage(message);
                }
            });
            plat.SSOSetting(false);//授权方式
            plat.authorize();
        } else {
            // appName is formatted into the not_install_app string.
            ToastUtil.showToastShort(getString(R.string.not_install_app,appName));
        }
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_login;
    }
}

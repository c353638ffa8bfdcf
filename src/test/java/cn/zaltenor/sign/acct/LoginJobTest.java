/*
 * Drives the login activity and the login fragment against the stub server through the shared Acct
 * helpers, judging each step by the toast shown, by whether BaseApplication reports a login, and
 * by which activity is started next. Each test opens a screen, fills the phone and code fields,
 * clicks, and then waits with await, which keeps running main-thread work while replies arrive on
 * other threads. Setup turns on the agreement preference and gets the shared server. Teardown
 * destroys every opened screen and clears the sign.test_accounts property, which two tests set and
 * the others expect to be unset.
 */
package cn.zaltenor.sign.acct;

import static cn.zaltenor.sign.acct.Acct.await;
import static cn.zaltenor.sign.acct.Acct.awaitToast;
import static cn.zaltenor.sign.acct.Acct.click;
import static cn.zaltenor.sign.acct.Acct.open;
import static cn.zaltenor.sign.acct.Acct.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.activity.HomeActivity;
import cn.zaltenor.sign.ui.activity.LoginActivity;
import cn.zaltenor.sign.ui.activity.UserAgreementActivity;
import cn.zaltenor.sign.ui.fragment.LoginFragment;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.config.PreferenceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J11: LoginActivity and LoginFragment against the stub server and the SMSSDK/ShareSDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * Runs after every test. Destroying the screens first stops activities from one test reacting
     * to replies in the next, and the property must be cleared because test order is not fixed.
     */
    @After
    public void close() {
        Acct.closeAll();
        System.clearProperty("sign.test_accounts");
    }

    /**
     * Acct.server stores user_agreement as true in preferences before returning the server, so
     * each test starts with that preference set.
     */
    @Before
    public void server() throws Exception {
        Acct.server();
    }

    /**
     * With the extra set to true, the tests expect HomeActivity to be started after a login or a
     * skip; the calls passing false never check what is started.
     */
    private static LoginActivity login(boolean openHome) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("isNeedOpenMainActivity", openHome);
        return open(LoginActivity.class, intent);
    }

    /**
     * Only fills the two fields and leaves the click to the caller. The lookup goes through the
     * activity, so it also reaches a LoginFragment's views once they sit in the host's content
     * view.
     */
    private static void type(FragmentActivity screen, String phone, String code) {
        ((EditText) screen.findViewById(R.id.et_input_account)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_input_code)).setText(code);
    }

    /** The code the SMSSDK stand-in "sent" (it logs it where a phone would show the SMS). */
    private static String smsCode(String phone) {
        // Every SMSSDK log line is scanned and the last match is kept, so if a code is sent twice
        // for the same phone the newer one wins; with no match it returns null. For example, a
        // line "to 13812345678 code 482913" yields "482913".
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            Matcher m = Pattern.compile(phone + ".*code (\\d{6})").matcher(item.msg);
            if (m.find()) code = m.group(1);
        }
        return code;
    }

    /**
     * The order of steps matters: confirming before the box is ticked is refused, requesting a
     * code disables the request button, a wrong code is rejected, and only then is the correct
     * code used.
     */
    @Test
    public void smsLoginNeedsAgreementAndTheRightCode() {
        LoginActivity screen = login(true);
        type(screen, "13812345678", "123456");
        click(screen, R.id.bt_confirm);
        assertEquals("请你勾选同意相关协议后再登录", Acct.toast());

        click(screen, R.id.bt_get_verity);
        assertEquals("验证码已发送", Acct.toast());
        assertFalse(screen.findViewById(R.id.bt_get_verity).isEnabled());
        String code = smsCode("13812345678");
        // Picks a wrong code that is certain to differ from the sent one: if the sent code is
        // 000000 it uses 111111, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";

        ((CheckBox) screen.findViewById(R.id.checkbox_agree)).setChecked(true);
        type(screen, "13812345678", wrong);
        click(screen, R.id.bt_confirm);
        assertEquals("验证码错误或已失效", Acct.toast());
        assertFalse(BaseApplication.appContext.isLogin());

        type(screen, "13812345678", code);
        click(screen, R.id.bt_confirm);
        // A successful login shows up as the activity finishing, and the login flag is checked
        // only after that.
        await("login", screen::isFinishing);
        assertTrue(BaseApplication.appContext.isLogin());
        // The token stored in preferences under token_of_login must match the token of the user
        // held in memory.
        assertEquals(BaseApplication.appContext.mUser.getToken(), PreferenceConfig.getKeyValue("token_of_login", String.class));
        assertTrue(BaseApplication.appContext.mUser.getNickname().startsWith("签名用户"));
        started(screen, HomeActivity.class);
    }

    @Test
    public void testAccountSkipsSmsAndThirdPartyNeedsItsClient() {
        // Passing false means nothing is asserted here about HomeActivity being started
        // afterwards.
        LoginActivity screen = login(false);
        ((CheckBox) screen.findViewById(R.id.checkbox_agree)).setChecked(true);
        click(screen, R.id.iv_wx_login);
        assertEquals("您还没有安装手机微信", Acct.toast());
        // Registers the package with the shadow package manager so that the installed-client check
        // before this sign-in passes.
        Acct.installApp("com.tencent.mobileqq");
        click(screen, R.id.iv_qq_login);
        awaitToast("登录失败"); // the stand-in's sign-in never completes
        assertFalse(BaseApplication.appContext.isLogin());

        // With the property unset, the code "1" goes through the normal code check and is
        // rejected.
        type(screen, "13000000000", "1"); // no test account is set: the code is checked
        click(screen, R.id.bt_confirm);
        assertEquals("验证码错误或已失效", Acct.toast());
        assertFalse(BaseApplication.appContext.isLogin());

        // Confirming again with the same field values now logs in. The log is cleared first so
        // that an empty SMSSDK log proves that no code was requested.
        System.setProperty("sign.test_accounts", "13000000000,13900000000");
        ShadowLog.clear();
        click(screen, R.id.bt_confirm);
        await("login", screen::isFinishing);
        assertTrue(BaseApplication.appContext.isLogin());
        assertTrue(ShadowLog.getLogsForTag("SMSSDK").isEmpty());

        // The second screen is destroyed straight after the click. crashIn keeps main-thread work
        // running for another second, and a null result means the late reply crashed nothing.
        LoginActivity left = login(false);
        ((CheckBox) left.findViewById(R.id.checkbox_agree)).setChecked(true);
        type(left, "13000000000", "1");
        assertNull(Acct.crashIn(() -> {
            click(left, R.id.bt_confirm);
            Acct.closeAll(); // the user leaves before the reply
        }));
    }

    @Test
    public void agreementPagesAndSkip() {
        LoginActivity screen = login(true);
        click(screen, R.id.tv_agree_private);
        // The intent the click started is used to open the real agreement page, so its title can
        // be read.
        UserAgreementActivity page = open(UserAgreementActivity.class, started(screen, UserAgreementActivity.class));
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Skipping starts HomeActivity and finishes the login screen without logging in.
        click(screen, R.id.tv_skip);
        started(screen, HomeActivity.class);
        assertTrue(screen.isFinishing());
        assertFalse(BaseApplication.appContext.isLogin());
    }

    @Test
    public void loginFragmentTestAccountAndAgreementCode17() {
        // Set before the fragment is created so that the login below uses this test account.
        System.setProperty("sign.test_accounts", "13000000000,13900000000");
        FragmentActivity host = Acct.host(new LoginFragment());
        host.findViewById(R.id.tv_agree).performClick();
        Intent agreement = started(host, UserAgreementActivity.class);
        // The fragment passes the page title to the agreement screen in the title extra.
        assertEquals("用户协议", agreement.getStringExtra("title"));

        type(host, "13900000000", "1");
        click(host, R.id.bt_confirm);
        // The fragment refuses an unticked box the same way the activity does.
        assertEquals("请你勾选同意相关协议后再登录", Acct.toast());
        ((CheckBox) host.findViewById(R.id.checkbox_agree)).setChecked(true);
        click(host, R.id.bt_confirm);
        // A successful login from the fragment finishes its host activity.
        await("login", host::isFinishing);
        assertTrue(BaseApplication.appContext.isLogin());
    }
}

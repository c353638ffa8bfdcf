/*
 * Exercises the My tab of HomeActivity and every screen reachable from it, against the stub
 * server, checking started intents, dialogs, toasts, stored preferences and what the server
 * recorded. myTab waits for the startup replies before tapping the tab, and most steps tap a row
 * and then read the intent it started with started. Some checks call the server directly over HTTP
 * with register and get, to set up users or to see the effect of a logout or an account
 * cancellation on the server side. Teardown destroys every screen a test opened.
 */
package cn.zaltenor.sign.acct;

import static cn.zaltenor.sign.acct.Acct.await;
import static cn.zaltenor.sign.acct.Acct.awaitToast;
import static cn.zaltenor.sign.acct.Acct.click;
import static cn.zaltenor.sign.acct.Acct.open;
import static cn.zaltenor.sign.acct.Acct.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.dialog.WithdraDialog;
import cn.zaltenor.sign.servertool.ServerH5Activity;
import cn.zaltenor.sign.ui.activity.AboutUsActivity;
import cn.zaltenor.sign.ui.activity.AdviceActivity;
import cn.zaltenor.sign.ui.activity.GoodsDetailActivity;
import cn.zaltenor.sign.ui.activity.HomeActivity;
import cn.zaltenor.sign.ui.activity.LoginActivity;
import cn.zaltenor.sign.ui.activity.OrderActivity;
import cn.zaltenor.sign.ui.activity.QuestionActivity;
import cn.zaltenor.sign.ui.activity.RecordActivity;
import cn.zaltenor.sign.ui.activity.ShareActivity;
import cn.zaltenor.sign.ui.activity.UserAgreementActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.TypeFaceModel;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.utils.PackageUtil;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubBackend;
import stubserver.StubServer;

/** J12: the My tab of HomeActivity and the screens it opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobTest {
    /**
     * Needed for the base URL of each expected link and for the feedback list the backend records.
     */
    private StubServer server;

    @After
    public void close() {
        Acct.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        server = Acct.server();
    }

    /** HomeActivity after its startup replies (tab, share and font config), on the My tab. */
    private static HomeActivity myTab() {
        // The wait covers three startup effects: the mcb_html tab becoming visible, a ShareModel
        // holding a URL, and exactly two TypeFaceModel rows in LitePal. share.getObject is called
        // again on every poll, so a value saved later is still picked up.
        HomeActivity home = open(HomeActivity.class);
        ShareModel share = new ShareModel();
        await("startup config", () -> {
            share.getObject();
            return home.findViewById(R.id.mcb_html).getVisibility() == View.VISIBLE && share.getUrl() != null
                    && LitePal.findAll(TypeFaceModel.class).size() == 2;
        });
        click(home, R.id.mcb_my);
        return home;
    }

    private UserModel register(String mobile) throws Exception {
        // Registers through the server directly rather than through the app and maps the data
        // field to a UserModel. The first test relies on a repeated number getting the same
        // user_id while the account exists.
        JsonObject reply = get("userRegister?type=mobile&flag=1&mobile=" + mobile);
        return new Gson().fromJson(reply.get("data"), UserModel.class);
    }

    private JsonObject get(String call) throws Exception {
        // A blocking request on the test thread. It does no main-thread work, so the app itself
        // does not move forward during it.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + call).build())
                .execute().body().string();
        return new Gson().fromJson(body, JsonObject.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void button(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        Acct.idle();
    }

    @Test
    public void headerFollowsLoginStateThenLogOutAndCancelAccount() throws Exception {
        HomeActivity home = myTab();
        // While logged out, the name is empty, the logout row is hidden, and both the order row
        // and the header open the login screen with the extra set to false.
        assertEquals("", text(home, R.id.tv_user_name));
        assertEquals(View.GONE, home.findViewById(R.id.ll_login_out).getVisibility());
        click(home, R.id.ll_order);
        assertFalse(started(home, LoginActivity.class).getBooleanExtra("isNeedOpenMainActivity", true));
        click(home, R.id.rl_content);
        started(home, LoginActivity.class);

        UserModel user = register("13711112222");
        BaseApplication.appContext.saveLogin(user);
        // The header is expected to refresh only on resume, so after the login is saved in memory
        // the screen is paused and resumed.
        Acct.leaveAndReturn(home); // back from the login screen
        assertEquals(user.getNickname(), text(home, R.id.tv_user_name));
        click(home, R.id.ll_order);
        started(home, OrderActivity.class);
        click(home, R.id.ll_login_out);
        started(home, LoginActivity.class);
        assertFalse(BaseApplication.appContext.isLogin());
        // The server answers 401 for the old token, which shows the logout also invalidated the
        // session on the server.
        assertEquals(401, get("baseInfo?token=" + user.getToken()).get("code").getAsInt());

        UserModel again = register("13711112222");
        // Registering the same number again returns the same user_id, so a logout keeps the
        // account.
        assertEquals(user.getUser_id(), again.getUser_id());
        BaseApplication.appContext.saveLogin(again);
        Acct.leaveAndReturn(home);
        click(home, R.id.ll_user_cancle);
        // Cancelling the dialog keeps the login; only the positive button logs out and deletes the
        // account, after which the number gets a new user_id.
        button(ShadowDialog.getLatestDialog(), Dialog.BUTTON_NEGATIVE);
        assertTrue(BaseApplication.appContext.isLogin());
        click(home, R.id.ll_user_cancle);
        button(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        started(home, LoginActivity.class);
        assertFalse(BaseApplication.appContext.isLogin());
        assertNotEquals(user.getUser_id(), register("13711112222").getUser_id()); // the account is gone
    }

    @Test
    public void faqFeedbackRecordAboutAndListPages() throws Exception {
        HomeActivity home = myTab();
        Intent[] faq = new Intent[1];
        // The FAQ picture URL arrives from the server after startup, so the row is tapped again on
        // every poll until a started intent carries a url extra.
        await("faq url", () -> {
            home.findViewById(R.id.ll_question).performClick();
            faq[0] = shadowOf(home).getNextStartedActivity();
            return faq[0].getStringExtra("url") != null;
        });
        QuestionActivity question = open(QuestionActivity.class, faq[0]);
        assertEquals(server.baseUrl() + "files/img/question.png", faq[0].getStringExtra("url"));
        assertEquals("常见问题", text(question, R.id.tv_title));
        await("faq picture", () -> ((android.widget.ImageView) question.findViewById(R.id.iv_pic_show)).getDrawable() != null);
        click(question, R.id.iv_back);
        assertTrue(question.isFinishing());

        click(home, R.id.ll_advice);
        AdviceActivity advice = open(AdviceActivity.class, started(home, AdviceActivity.class));
        // The count is taken before the send so the new entry can be read at index before.
        int before = server.backend.feedback.size();
        click(advice, R.id.bt_confirm);
        assertEquals("请先输入意见内容。。", Acct.toast());
        // A three-byte file in the cache directory stands for the picked image; receiveResult
        // hands it back as the result of the picker intent the add-picture tap started.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        click(advice, R.id.tv_add_pic);
        shadowOf(advice).receiveResult(shadowOf(advice).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        ((EditText) advice.findViewById(R.id.et_input_content)).setText("字体再多一些");
        click(advice, R.id.bt_confirm);
        await("feedback sent", advice::isFinishing);
        StubBackend.Feedback sent = server.backend.feedback.get(before);
        assertEquals("字体再多一些", sent.content);
        // The server must receive the text together with the one attached picture.
        assertEquals(1, sent.pictures.size());

        // Opening a goods detail with font_id 1 is expected to store record_of_goods, which the
        // record screen then lists as a row.
        GoodsDetailActivity detail = open(GoodsDetailActivity.class,
                new Intent(home, GoodsDetailActivity.class).putExtra("font_id", "1"));
        await("record", () -> !detail.isFinishing() && com.mivovio.thllibrary.config.PreferenceConfig
                .getKeyValue("record_of_goods", String.class) != null);
        click(home, R.id.ll_record);
        RecordActivity record = open(RecordActivity.class, started(home, RecordActivity.class));
        RecyclerView list = record.findViewById(R.id.recycler_view);
        await("record row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        click(home, R.id.ll_about_us);
        AboutUsActivity about = open(AboutUsActivity.class, started(home, AboutUsActivity.class));
        assertEquals("V5.6.68", text(about, R.id.tv_version_name));
        click(home, R.id.ll_agree);
        UserAgreementActivity agreement = open(UserAgreementActivity.class, started(home, UserAgreementActivity.class));
        assertEquals("用户协议", text(agreement, R.id.tv_title));
        click(home, R.id.ll_userManifestUrl);
        // The web page URL sits in the intent, so the whole intent is turned into a string and
        // searched for the page name.
        assertTrue(started(home, Fhad_WebPageActivity.class).toUri(0).contains("manifest.html"));
        click(home, R.id.ll_userManifestShareUrl);
        assertTrue(started(home, Fhad_WebPageActivity.class).toUri(0).contains("share_list.html"));
    }

    @Test
    public void feedbackScreenLeftBeforeTheReply() {
        // The count is read before the send so the wait below can see the feedback reach the
        // server.
        int before = server.backend.feedback.size();
        assertNull(Acct.crashIn(() -> {
            AdviceActivity advice = open(AdviceActivity.class);
            ((EditText) advice.findViewById(R.id.et_input_content)).setText("字体再多一些");
            advice.findViewById(R.id.bt_confirm).performClick();
            Acct.closeAll(); // the user leaves at once
            // Waiting for the server to record the feedback makes sure the reply comes after the
            // screen was destroyed; crashIn then watches the main thread for one more second.
            await("feedback sent", () -> server.backend.feedback.size() > before);
        }));
    }

    @Test
    public void versionCheckCacheShareAndWithdraw() throws Exception {
        HomeActivity home = myTab();
        // Counting the dialogs shown so far lets the wait detect the one the version check adds.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(home, R.id.ll_check_version);
        await("update offer", () -> ShadowDialog.getShownDialogs().size() > dialogs);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("5.6.69", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        update.findViewById(R.id.bt_update_confirm).performClick();
        Intent[] install = new Intent[1];
        // Confirming the update downloads update.apk and then starts an install intent with the
        // APK MIME type.
        await("install", () -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(AppFileConfig.getDownloadFile(), "update.apk").isFile());
        // Registers the app as version 5.6.69, matching the offer, so the next check reports that
        // no update exists.
        PackageUtil.init("cn.zaltenor.sign", "5.6.69", 69, "yingyongbao"); // now up to date
        click(home, R.id.ll_check_version);
        awaitToast("当前已是最新版本！");

        // The fonts and the update downloaded above are the cache.
        assertNotEquals("", text(home, R.id.tv_cache_size));
        click(home, R.id.ll_clear_cache);
        button(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        // Confirming the dialog must leave the base directory empty; a second tap then only shows
        // a toast instead of a dialog.
        assertEquals(0, AppFileConfig.getBaseDir().list().length);
        click(home, R.id.ll_clear_cache);
        assertEquals("应用很干净，不需要清理！", Acct.toast());

        click(home, R.id.ll_share_to);
        ShareActivity share = open(ShareActivity.class, started(home, ShareActivity.class));
        Acct.installApp("com.tencent.mm");
        click(share, R.id.ll_share_wx);
        // The share intent is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "files/pages/web.html"));

        click(home, R.id.fp_as_withdraw);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WithdraDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        ActivityManager am = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
        // Confirming the withdraw dialog must clear the app's user data through ActivityManager.
        await("data cleared", () -> shadowOf(am).isApplicationUserDataCleared());
    }

    @Test
    public void customerServicePageAndFileChooser() throws Exception {
        // Loads the advert config from the server and waits for the customer-service URL before
        // the My tab is opened.
        AdvertConfig.initParam(RuntimeEnvironment.getApplication(), "");
        await("service config", () -> AdvertConfig.freeTimeModel.getCustom_url() != null);
        HomeActivity home = myTab();
        click(home, R.id.ll_contact_service);
        ServerH5Activity service = open(ServerH5Activity.class, started(home, ServerH5Activity.class));
        WebView web = service.findViewById(R.id.wvAgreement);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "files/pages/service.html?user_id="));
        // The URL must carry the user id, the service nickname and the avatar URL as query
        // parameters.
        assertTrue(url, url.contains("&custom_nickname=小签&custom_avatar=" + server.baseUrl() + "files/img/service.png&"));

        List<Uri[]> answers = new ArrayList<>();
        // Each answer the page's file chooser gives is added to the list, so its size shows how
        // often the page was answered.
        ValueCallback<Uri[]> callback = answers::add;
        Uri a = Uri.parse("content://media/1"), b = Uri.parse("content://media/2");
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null));
        Intent chooser = shadowOf(service).getNextStartedActivity();
        Intent picked = new Intent();
        // The two picked items are passed as ClipData and must come back as one array, in the
        // order they were added.
        picked.setClipData(new ClipData("files", new String[]{"image/*"}, new ClipData.Item(a)));
        picked.getClipData().addItem(new ClipData.Item(b));
        shadowOf(service).receiveResult(chooser, Activity.RESULT_OK, picked);
        Acct.leaveAndReturn(service);
        // The result is delivered once, and pausing and resuming the screen must not send it
        // again.
        assertEquals(1, answers.size()); // answered once, not again on resume
        assertArrayEquals(new Uri[]{a, b}, answers.get(0));

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // A cancelled chooser is answered with null, which becomes the second entry in the list.
        shadowOf(service).receiveResult(shadowOf(service).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(answers.get(1));
    }
}

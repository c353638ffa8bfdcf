/*
 * Exercises the web tab, the free-signature screen, the guide pager, the service fragment,
 * page-code routing and the user presenter under Robolectric, against the stub server fetched in
 * setUp. Each test opens screens through the Acct helpers and acts on them with clicks or direct
 * calls on WebView clients, listeners and the presenter. Before asserting on views, started
 * intents, toasts or saved files, it waits with await for asynchronous replies. The server field
 * holds the base URL that every expected address is built from, and Acct.closeAll runs after each
 * test.
 */
package cn.zaltenor.sign.acct;

import static cn.zaltenor.sign.acct.Acct.await;
import static cn.zaltenor.sign.acct.Acct.click;
import static cn.zaltenor.sign.acct.Acct.open;
import static cn.zaltenor.sign.acct.Acct.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.helper.FragmentContainerHelper;
import cn.zaltenor.sign.servertool.ServerH5Activity;
import cn.zaltenor.sign.ui.activity.GuideActivity;
import cn.zaltenor.sign.ui.activity.HomeActivity;
import cn.zaltenor.sign.ui.activity.LoginActivity;
import cn.zaltenor.sign.ui.activity.SignFreeActivity;
import cn.zaltenor.sign.ui.activity.web.RemoteInvokeService;
import cn.zaltenor.sign.ui.fragment.ServiceFragment;

import com.google.gson.Gson;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.TypeFaceModel;
import com.mivovio.thllibrary.bean.UserInfoModel;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.mvp.presenter.UsersContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** J6 web tab, J7 free signature, J13 guide, service page, page codes and UsersContract. */
@RunWith(RobolectricTestRunner.class)
public class WebSignAndEntryJobsTest {
    /**
     * Replaced before each test; baseUrl() is the prefix of every URL these tests expect or
     * request.
     */
    private StubServer server;

    @After
    public void close() {
        // JUnit runs this after each test, whether the test passed or failed.
        Acct.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        server = Acct.server();
    }

    @Test
    public void webTabLoadsConfiguredPageWithBridgeAndProgress() {
        HomeActivity home = open(HomeActivity.class);
        // The click waits until the tab button is visible, because the home screen may show it
        // only after its asynchronous loading.
        await("web tab", () -> home.findViewById(R.id.mcb_html).getVisibility() == View.VISIBLE);
        click(home, R.id.mcb_html);
        WebView web = home.findViewById(R.id.wv_show);
        // The loaded address has to be the page path under the stub server's base URL, which shows
        // that the tab takes its page from the server.
        assertEquals(server.baseUrl() + "files/pages/web.html", shadowOf(web).getLastLoadedUrl());
        // Looks up the object the page reaches under the name js_appInvoke; the cast requires it
        // to be a RemoteInvokeService.
        RemoteInvokeService bridge = (RemoteInvokeService) shadowOf(web).getJavascriptInterface("js_appInvoke");
        // No one has logged in during this test, so the bridge reports false, and openLogin has to
        // start LoginActivity once the queued work has run.
        assertFalse(bridge.isLogin());
        bridge.openLogin();
        Acct.idle();
        started(home, LoginActivity.class);

        ProgressBar progress = home.findViewById(R.id.progress_bar);
        // Feeds progress straight into the chrome client: at 40 the bar takes that value and stays
        // visible, and at 100 it is set to GONE.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(home).getNextStartedActivity().getDataString());
        // With checkActivities(true), Robolectric refuses to start an intent that no activity
        // resolves, so the second payment URL ends in the toast and not in a started activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no WeChat to pay with
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=2"));
        assertEquals("您还没有安装手机微信", Acct.toast());
    }

    @Test
    public void freeSignatureFontsInputCheckSaveAndShare() throws Exception {
        // A font the home screen downloaded from the server earlier.
        File font = new File(AppFileConfig.getDownloadFile(), "DejaVuSans-ExtraLight.ttf");
        // Fetches the font bytes from the stub server, writes them into the download folder and
        // saves a TypeFaceModel pointing at that file, so the screen has a second font next to its
        // asset font.
        byte[] bytes = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "files/fonts/DejaVuSans-ExtraLight.ttf").build()).execute().body().bytes();
        java.nio.file.Files.write(font.toPath(), bytes);
        TypeFaceModel saved = new TypeFaceModel();
        saved.setPath(font.getPath());
        saved.setName("DejaVu Sans Light");
        saved.save();

        SignFreeActivity sign = open(SignFreeActivity.class);
        TextView result = sign.findViewById(R.id.tv_sign_result);
        EditText input = sign.findViewById(R.id.et_input_content);
        // Before any confirm, the result shows its default text.
        assertEquals("签名设计", result.getText().toString());
        input.setText("abc123");
        // A name containing digits is rejected with a toast, and the result text stays unchanged.
        click(sign, R.id.bt_confirm);
        assertEquals("姓名只能是中文或英文字母，不能含数字、符号或表情", Acct.toast());
        assertEquals("签名设计", result.getText().toString());
        input.setText("王小明");
        Set<Typeface> fonts = new HashSet<>();
        // Forty confirms with a valid name give the font choice many chances to land on each font;
        // the set keeps each distinct Typeface seen, so a size of 2 means both fonts appeared and
        // no third one did.
        for (int i = 0; i < 40; i++) {
            click(sign, R.id.bt_confirm);
            fonts.add(result.getTypeface());
        }
        assertEquals("王小明", result.getText().toString());
        assertEquals(2, fonts.size()); // the asset font and the downloaded one

        // The first save writes one picture into the media folder and sends a media-scan broadcast
        // as the first broadcast intent.
        click(sign, R.id.bt_save);
        assertEquals("保存成功，文件已保存至您的相册。", Acct.toast());
        assertEquals(1, AppFileConfig.getMediaFile().list().length);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Letters and a space are accepted as a name.
        input.setText("Marta Kowalska");
        click(sign, R.id.bt_confirm);
        assertEquals("Marta Kowalska", result.getText().toString());
        // a device can't draw the second picture into a recycled bitmap
        assertFalse(result.getDrawingCache().isRecycled());
        // The second save adds a second file instead of replacing the first, so the folder then
        // holds 2 entries.
        click(sign, R.id.bt_save); // a second save on the same screen
        assertEquals("保存成功，文件已保存至您的相册。", Acct.toast());
        assertEquals(2, AppFileConfig.getMediaFile().list().length);

        // Until Acct.installApp registers the package, sharing only shows the not-installed toast;
        // after that, the share intent is addressed to that package.
        click(sign, R.id.ll_share_wx);
        assertEquals("您还没有安装手机微信", Acct.toast());
        Acct.installApp("com.tencent.mm");
        click(sign, R.id.ll_share_wx); // no share link configured: the picture share
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("分享成功", Acct.toast());
        // Saves a share model that carries the page URL and is_switch 1, then reopens the screen,
        // after which the friends share sends text containing that URL.
        new Gson().fromJson("{\"url\":\"" + server.baseUrl() + "files/pages/web.html\",\"is_switch\":1,\"title\":\"签名设计\"}",
                ShareModel.class).saveObject();
        sign = open(SignFreeActivity.class);
        click(sign, R.id.ll_share_fri);
        sent = shadowOf(app).getNextStartedActivity();
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "files/pages/web.html"));
    }

    @Test
    public void guideServicePageAndPageCodes() {
        // The two drawable ids passed under TAG_IMG_IDS become the guide's two pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putIntegerArrayListExtra(
                GuideActivity.TAG_IMG_IDS, new ArrayList<>(Arrays.asList(R.drawable.me_img_touxiang, R.drawable.sign_bg_card)));
        GuideActivity guide = open(GuideActivity.class, intent);
        View go = guide.findViewById(R.id.bt_confirm);
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) ((android.view.ViewGroup) guide.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(1);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        // The button starts LoginActivity with isNeedOpenMainActivity true and finishes the guide.
        assertTrue(started(guide, LoginActivity.class).getBooleanExtra("isNeedOpenMainActivity", false));
        assertTrue(guide.isFinishing());

        androidx.fragment.app.FragmentActivity host = Acct.host(new ServiceFragment());
        assertEquals("联系客服", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        click(host, R.id.iv_service);
        started(host, ServerH5Activity.class);

        // Page code 13 starts SignFreeActivity, while 99 starts no activity.
        FragmentContainerHelper.startFragment(host, 13);
        started(host, SignFreeActivity.class);
        FragmentContainerHelper.startFragment(host, 99);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void usersContractReadsAndEditsTheUser() throws Exception {
        // calls records the view callbacks in order; shown is a one-element array so the anonymous
        // view can store the last user info in it.
        List<String> calls = new ArrayList<>();
        UserInfoModel[] shown = new UserInfoModel[1];
        UsersContract.UsersPresentImpl presenter = new UsersContract.UsersPresentImpl();
        presenter.attachView(new UsersContract.UsersView() {
            public void showUserInfo(UserInfoModel info) { shown[0] = info; calls.add("info"); }
            public void hideLoading() { calls.add("hide"); }
            public void showLoading(String msg) { calls.add("loading"); }
            public void showToast(String msg) { calls.add("toast " + msg); }
            public void needUpdate(VersionModel model) { }
        });
        // Without a login, the presenter reports loading, then the toast, then hide, and never
        // calls showUserInfo.
        presenter.getUserInfo(); // nobody logged in
        await("reply", () -> calls.contains("hide"));
        assertEquals("[loading, toast 登录已失效，请重新登录, hide]", calls.toString());

        // Registers a mobile number through the stub server's userRegister and stores the reply's
        // data object as the logged-in user with saveLogin.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "userRegister?type=mobile&flag=1&mobile=13655556666").build()).execute().body().string();
        BaseApplication.appContext.saveLogin(new Gson().fromJson(
                new Gson().fromJson(body, com.google.gson.JsonObject.class).get("data"), UserModel.class));
        calls.clear();
        presenter.getUserInfo();
        await("info", () -> calls.contains("hide"));
        assertEquals("13655556666", shown[0].getMobile());
        calls.clear();
        // An edit reports loading, then fresh user info, then hide; afterwards the server's
        // baseInfo, queried with the user's token, has to contain the new nickname.
        presenter.editBaseInfo(shown[0], "小明", server.baseUrl() + "files/img/avatar.png");
        await("edit", () -> calls.contains("hide"));
        assertEquals("[loading, info, hide]", calls.toString());
        assertEquals("13655556666", shown[0].getMobile());
        String info = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "baseInfo?token="
                + BaseApplication.appContext.mUser.getToken()).build()).execute().body().string();
        assertTrue(info, info.contains("\"nickname\":\"小明\""));

        calls.clear();
        // Starts two requests and detaches the view before any reply arrives; Acct.crashIn has to
        // give null, and only the two loading callbacks are recorded.
        assertNull(Acct.crashIn(() -> {
            presenter.getUserInfo();
            presenter.editBaseInfo(shown[0], "小红", null);
            presenter.detachView(); // the screen goes before the replies
        }));
        assertEquals("[loading, loading]", calls.toString());
    }
}

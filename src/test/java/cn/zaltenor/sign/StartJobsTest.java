/*
 * Robolectric tests that launch the app against the shared stub server and check several flows:
 * the agreement dialog, its decline path and links, the Home tabs, font downloads, and the logout
 * event. Activities go through open(), which records each controller so close() can tear it down
 * after every test. Work that finishes on background threads is waited for with await(), which
 * idles the main looper and sleeps until a condition holds or 10 seconds pass. awaitStarted reads
 * the next intent a given activity started, so the expected target must be the next one that
 * activity starts.
 */
package cn.zaltenor.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zaltenor.sign.dialog.SecondPopoverDialog;
import cn.zaltenor.sign.ui.activity.HomeActivity;
import cn.zaltenor.sign.ui.activity.IndexActivity;
import cn.zaltenor.sign.ui.activity.LoginActivity;
import cn.zaltenor.sign.ui.activity.UserAgreementActivity;
import cn.zaltenor.sign.ui.fragment.home.HomeFragment4;
import cn.zaltenor.sign.ui.fragment.home.HtmlFragment;
import cn.zaltenor.sign.ui.fragment.home.MyFragment;
import cn.zaltenor.sign.ui.fragment.home.SignSingleFragment;
import cn.zaltenor.sign.util.ClosedAdvertDialog;

import com.google.gson.Gson;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.TypeFaceModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.custom.MultiCheckBox;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.dialog.AgreementDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** J1 start and agreement, J2 agreement and list pages, J3 Home; against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Controllers opened in the current test, in order. JUnit makes a new instance per test, so
     * the list starts empty each time.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // Touches the shared stub server once per class so it exists before any activity sends a
        // request.
        StubServer.shared();
    }

    @After
    public void close() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void firstRunAcceptSavesConsentAndOpensHomeTab() {
        assertEquals(2131296394, R.id.bt_check_order); // the id public.xml pins for OrderFinishActivity
        Activity splash = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Launching alone must show the library's AgreementDialog, with no tap beforehand.
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        // The links are sorted by start offset, so this also checks their order in the text.
        assertEquals("《用户协议》《隐私政策》《个人信息清单》《第三方信息共享清单》", String.join("", linkTexts(agreement)));
        agreement.findViewById(R.id.fhad_bt_agree).performClick();
        // awaitStarted only sees the recorded intent. open() then creates HomeActivity, because
        // Robolectric does not start it by itself.
        FragmentActivity home = (FragmentActivity) open(awaitStarted(splash, HomeActivity.class));
        // Consent is checked under the app's "user_agreement" key in PreferenceConfig.
        assertTrue(PreferenceConfig.getKeyValue("user_agreement", boolean.class));
        // Home must start on its home tab: that MultiCheckBox is checked and HomeFragment4 is the
        // visible fragment.
        assertTrue(((MultiCheckBox) home.findViewById(R.id.mcb_home)).isChecked());
        assertEquals(HomeFragment4.class, shown(home));
    }

    @Test
    public void declineThenOkAccepts() {
        // declined() taps disagree and asserts that a SecondPopoverDialog is now the latest
        // dialog.
        Activity splash = declined();
        // bt_confirm on the second dialog must count as accepting.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        awaitStarted(splash, HomeActivity.class);
        assertTrue(PreferenceConfig.getKeyValue("user_agreement", boolean.class));
    }

    @Test
    public void declineThenOtherButtonCloses() {
        Activity splash = declined();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        // The other button must finish the splash without storing consent.
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceConfig.getKeyValue("user_agreement", boolean.class));
    }

    @Test
    public void laterRunGoesStraightOn() {
        // Presetting consent simulates a later run.
        PreferenceConfig.setKeyValue("user_agreement", true);
        Activity splash = launch();
        // Robolectric resets its shown dialogs between tests, so null here means this launch
        // showed none.
        assertNull(ShadowDialog.getLatestDialog());
        awaitStarted(splash, HomeActivity.class);
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        Activity splash = launch();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.fhad_tv_agreement);
        String[] pages = {"agreement.html", "privacy.html", "manifest.html", "share_list.html"};
        // The links are sorted by position, so index i matches pages[i] and the i-th link text.
        ClickableSpan[] links = links(text);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            boolean list = i >= 2; // the two list pages open in the advert library's web page
            Activity page = open(awaitStarted(splash, list ? Fhad_WebPageActivity.class : UserAgreementActivity.class));
            TextView title = page.findViewById(list ? R.id.fhad_tv_title : R.id.tv_title);
            // The page title wrapped in 《》 must equal the tapped link's text; for example, a title
            // of 隐私政策 matches 《隐私政策》.
            assertEquals(linkTexts(ShadowDialog.getLatestDialog()).get(i), "《" + title.getText() + "》");
            WebView web = page.findViewById(list ? R.id.fhad_web_view : R.id.wv_show);
            // Only the path is compared, so whichever host the app loads from does not matter.
            URL url = new URL(shadowOf(web).getLastLoadedUrl());
            assertTrue(url.getPath(), url.getPath().endsWith("/" + pages[i]));
            // Requests the same path from the stub server to prove the page is served there.
            // substring(1) drops the path's leading slash before it is joined to baseUrl.
            HttpURLConnection served = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + url.getPath().substring(1)).openConnection();
            assertEquals(pages[i], 200, served.getResponseCode());
        }
    }

    @Test
    public void homeTabsWebTabSwitchAndFonts() throws Exception {
        FragmentActivity home = home();
        View web = home.findViewById(R.id.mcb_html);
        await(() -> web.getVisibility() == View.VISIBLE); // the stub's tab config has is_switch 1
        // Child 1 of the tab view is taken as its text label.
        assertEquals("发现", ((TextView) ((android.view.ViewGroup) web).getChildAt(1)).getText().toString());
        int[] tabs = {R.id.mcb_my, R.id.mcb_custom, R.id.mcb_html, R.id.mcb_home};
        Class<?>[] fragments = {MyFragment.class, SignSingleFragment.class, HtmlFragment.class, HomeFragment4.class};
        // The clicks end on the home tab, so each tab is checked right after leaving a different
        // one.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(fragments[i], shown(home));
            assertTrue(((MultiCheckBox) home.findViewById(tabs[i])).isChecked());
        }
        ((HomeActivity) home).showData(Collections.singletonList(new Gson().fromJson("{\"is_switch\":0}", ConfigModel.class)));
        assertEquals(View.GONE, web.getVisibility());

        // Waits until both fonts are downloaded and stored in LitePal. A file over 10000 bytes is
        // taken as a real font download.
        await(() -> LitePal.findAll(TypeFaceModel.class).size() == 2);
        for (TypeFaceModel font : LitePal.findAll(TypeFaceModel.class)) {
            assertTrue(font.getName().startsWith("DejaVu"));
            assertTrue(font.getPath(), new File(font.getPath()).length() > 10000);
        }
        TypeFaceModel first = LitePal.findAll(TypeFaceModel.class).get(0); // the server marks it "delete"
        ((HomeActivity) home).downLoadTypeFace(Collections.singletonList(new Gson().fromJson("{\"option\":\"delete\",\"url\":\""
                + StubServer.shared().baseUrl() + "files/fonts/" + new File(first.getPath()).getName() + "\"}", ConfigModel.class)));
        // A "delete" option for the first font's URL must remove one row and delete its file.
        await(() -> LitePal.findAll(TypeFaceModel.class).size() == 1);
        assertFalse(new File(first.getPath()).exists());
    }

    @Test
    public void backShowsExitDialogAndEvent9000LogsOut() {
        FragmentActivity home = home();
        // Pressing back on Home must show ClosedAdvertDialog.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClosedAdvertDialog && ShadowDialog.getLatestDialog().isShowing());
        PreferenceConfig.setKeyValue("token_of_login", "t1");
        // Event code 9000 must clear the login token to "" and open LoginActivity. The token is
        // set first so that the clearing can be seen.
        EventBus.getDefault().post(new ObjectEvent(9000));
        awaitStarted(home, LoginActivity.class);
        assertEquals("", PreferenceConfig.getKeyValue("token_of_login", String.class));
    }

    private Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Activity declined() {
        Activity splash = launch();
        // Taps the agreement dialog's disagree button.
        ShadowDialog.getLatestDialog().findViewById(R.id.fhad_bt_disagree).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SecondPopoverDialog);
        return splash;
    }

    private FragmentActivity home() {
        // Consent is preset, as in laterRunGoesStraightOn, before HomeActivity is opened directly.
        PreferenceConfig.setKeyValue("user_agreement", true);
        return (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Starts the activity an intent names, as the system would. */
    private Activity open(Intent intent) {
        try {
            // The activity class comes from the intent's component, so the intent must be
            // explicit. An unknown class fails the test with an AssertionError.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // The controller is recorded before setup, so close() still tears it down if setup
            // throws.
            started.add(c);
            c.setup();
            // Runs the queued main-thread work once. Replies from background threads need await()
            // instead.
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent awaitStarted(Activity from, Class<?> type) {
        // A one-element array, so the lambda can keep the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns. Earlier starts from the same
        // activity come out first and can make the class assertion fail.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static Class<?> shown(FragmentActivity activity) {
        // Returns the class of the first visible fragment, or null when no fragment is visible.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    private static ClickableSpan[] links(TextView text) {
        Spanned s = (Spanned) text.getText();
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        // Sorted by start offset so that links come out in reading order.
        java.util.Arrays.sort(spans, (a, b) -> s.getSpanStart(a) - s.getSpanStart(b));
        return spans;
    }

    private static List<String> linkTexts(Dialog agreement) {
        TextView text = agreement.findViewById(R.id.fhad_tv_agreement);
        List<String> out = new ArrayList<>();
        for (ClickableSpan span : links(text)) {
            // Offsets are read from the same text the spans came from.
            Spanned s = (Spanned) text.getText();
            out.add(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
        }
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background replies have made done true. */
    private static void await(BooleanSupplier done) {
        // A 10-second budget for the stub server's replies and background work.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                // The 10 ms sleep lets background threads make progress between looper idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

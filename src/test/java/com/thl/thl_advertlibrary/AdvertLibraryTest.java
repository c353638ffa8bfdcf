/*
 * Exercises the advert library under Robolectric with a local HttpServer as its business host. The
 * server logs each request URI and wraps advertJson in a code-200 envelope for /updateAdvert_v2,
 * and an empty object for every other path. setUp points AdvertConfig at the server, sets the app
 * context and build info, and clears saved adverts, so each test starts with none. The tests cover
 * fetching and searching adverts, the splash screen's agreement dialog, its failure and countdown
 * paths, and the interstitial helpers and dialog with no usable advert.
 */
package com.thl.thl_advertlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.AppBuildConfig;
import com.thl.thl_advertlibrary.dialog.AgreementDialog;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;
import com.thl.thl_advertlibrary.helper.NewInterstitialAdvertHelper;
import com.thl.thl_advertlibrary.helper.TTExpressAdvHelper;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.retrofit.FhAd_BaseEntity;
import com.thl.thl_advertlibrary.retrofit.FhAd_BaseObserver;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertLibraryTest {
    /**
     * Four adverts: one for mainad and three for open, of which id 2 is closed, so the first open
     * one a search finds is id 3.
     */
    static final String ADVERTS = "[{\"id\":1,\"advert_location\":\"mainad\",\"is_open\":1,\"advert_type\":9},"
            + "{\"id\":2,\"advert_location\":\"open\",\"is_open\":0,\"advert_type\":1},"
            + "{\"id\":3,\"advert_location\":\"open\",\"is_open\":1,\"advert_type\":1},"
            + "{\"id\":4,\"advert_location\":\"open\",\"is_open\":1,\"advert_type\":1}]";

    HttpServer server;
    /**
     * Data returned for /updateAdvert_v2; a test sets it before its request, and the default empty
     * array means no adverts.
     */
    String advertJson = "[]";
    /**
     * Request URIs in arrival order; the server handler runs off the test thread, so adds are
     * synchronized on the list.
     */
    final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestURI().toString());
            }
            // Only the exact path /updateAdvert_v2 gets advertJson; getPath excludes the query, so
            // request parameters do not affect the match.
            boolean adverts = exchange.getRequestURI().getPath().equals("/updateAdvert_v2");
            byte[] body = ("{\"code\":200,\"msg\":\"ok\",\"data\":" + (adverts ? advertJson : "{}") + "}")
                    .getBytes(StandardCharsets.UTF_8);
            // The declared length must equal body.length; closing the response stream in
            // try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AdvertConfig.GENERAL_HOST_BUSS = "http://127.0.0.1:" + server.getAddress().getPort();
        AdvertConfig.appContext = RuntimeEnvironment.getApplication();
        AppBuildConfig.init("cn.zaltenor.sign", "5.6.68", 68, "yingyongbao");
        // Clears any saved adverts so one test's list cannot carry into the next.
        AdvertUtils.saveAdverts(new ArrayList<>());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Idles the main looper and sleeps 10 ms between checks for up to 15 seconds, then asserts the
     * condition so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void saveAdverts(String json) {
        // Parses a JSON array into AdvertModel objects with Gson and saves them, letting a test
        // seed adverts without a request.
        AdvertUtils.saveAdverts(new Gson().fromJson(json, new TypeToken<List<AdvertModel>>() {}.getType()));
    }

    @Test
    public void fetchedAdvertsAreStoredAndSearchedByLocation() throws Exception {
        advertJson = ADVERTS;
        List<FhAd_BaseEntity<List<AdvertModel>>> got = new ArrayList<>();
        Fhad_HttpMethodUtils.updateAdvert_v2(AdvertConfig.appContext, new FhAd_BaseObserver<FhAd_BaseEntity<List<AdvertModel>>>() {
            @Override
            public void onNext(FhAd_BaseEntity<List<AdvertModel>> entity) {
                got.add(entity);
            }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals(4, got.get(0).getData().size());
        // The first logged request is the advert fetch, whose query carries the package name set
        // by AppBuildConfig.init.
        assertTrue(requests.get(0).startsWith("/updateAdvert_v2?"));
        assertTrue(requests.get(0).contains("package_name=cn.zaltenor.sign"));
        // The searches read the saved list, so the fetch must have stored it: closed id 2 is
        // passed over, and quit has no advert, giving null.
        assertEquals(3, AdvertUtils.searchFirstAdvertByLocation("open").getId());
        assertEquals(1, AdvertUtils.searchFirstAdvertByLocation("mainad").getId());
        assertNull(AdvertUtils.searchFirstAdvertByLocation("quit"));
    }

    /**
     * TestSplash replaces the splash layout with a bare RelativeLayout holding the base's
     * all_content container and bt_confirm button, and records confirm, skip and the privacy text.
     * agreement is static because Robolectric creates the activity itself, so each test sets it
     * before building.
     */
    public static class TestSplash extends Fhad_BaseSplashActivity {
        static boolean agreement;
        boolean confirmed, skipped;
        String privacyText;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when the base builds its
            // views.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        RelativeLayout container() {
            return all_content;
        }

        Button button() {
            return bt_confirm;
        }

        @Override
        public void initView() {
            RelativeLayout root = new RelativeLayout(this);
            all_content = new RelativeLayout(this);
            bt_confirm = new Button(this);
            root.addView(all_content);
            root.addView(bt_confirm);
            setContentView(root);
        }

        @Override
        public boolean showAgreement() {
            return agreement;
        }

        @Override
        public void skip() {
            skipped = true;
            finish();
        }

        @Override
        public void confirm() {
            // Runs the base confirm first, then fetches adverts; whether the fetch answers or
            // fails, the tests expect the flow to reach skip.
            super.confirm();
            confirmed = true;
            updateAdvert();
        }

        @Override
        public void initSpannableString(TextView textView, String privacyProtect) {
            // Stores the privacy text so the test can check both named lists appear in it, and
            // still sets it on the view.
            privacyText = privacyProtect;
            textView.setText(privacyProtect);
        }
    }

    @Test
    public void splashShowsAgreementOnFirstUseAndSkipsAfterConfirm() throws Exception {
        // With agreement true, building the splash shows an AgreementDialog; clicking agree must
        // close it, run confirm and lead on to skip once the advert request answers.
        TestSplash.agreement = true;
        TestSplash splash = Robolectric.buildActivity(TestSplash.class).setup().get();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(splash.privacyText.contains("《个人信息清单》") && splash.privacyText.contains("《第三方信息共享清单》"));
        assertFalse(splash.skipped);
        dialog.findViewById(R.id.fhad_bt_agree).performClick();
        waitFor(() -> splash.skipped);
        assertTrue(splash.confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashMovesOnWhenTheAdvertRequestFails() throws Exception {
        AdvertConfig.GENERAL_HOST_BUSS = "http://127.0.0.1:1"; // no server: the request fails
        TestSplash.agreement = true;
        TestSplash splash = Robolectric.buildActivity(TestSplash.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.fhad_bt_agree).performClick();
        // waitFor asserts that skip is reached within its time limit even though the fetch failed.
        waitFor(() -> splash.skipped);
    }

    @Test
    public void splashGoesStraightOnWithNoAdvert() {
        // Without the agreement and with no saved advert, skip must run after one idle, and no
        // dialog is ever created.
        TestSplash.agreement = false;
        TestSplash splash = Robolectric.buildActivity(TestSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.skipped);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void selfServedAdvertShowsInItsContainerForItsCountdown() {
        // One open self-served advert whose image URL points at a port with no server, so only the
        // ImageView placement and countdown are checked, not the picture.
        saveAdverts("[{\"id\":5,\"advert_location\":\"open\",\"is_open\":1,\"advert_type\":1,\"img\":\"http://127.0.0.1:1/a.png\"}]");
        TestSplash.agreement = false;
        TestSplash splash = Robolectric.buildActivity(TestSplash.class).setup().get();
        assertTrue(splash.container().getChildAt(0) instanceof ImageView);
        // After 2.1 seconds of looper time the button shows 2s and the splash is still up; four
        // more seconds must be enough for the countdown to end in skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(splash.skipped);
        assertEquals("2s", splash.button().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.skipped);
    }

    @Test
    public void interstitialHelpersSkipWithoutAdvert() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] skipped = new boolean[1];
        // No advert is saved for quit, so showAdvert must call onSkip at once, before any looper
        // idle.
        new TTExpressAdvHelper(activity, "quit").showAdvert(new TTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onSkip() {
                skipped[0] = true;
            }

            @Override
            public void onNetworkError() {
            }
        });
        assertTrue(skipped[0]);

        InteractionAdvertDialog dialog = new InteractionAdvertDialog(activity);
        // With no advert saved, the interaction dialog is expected to close itself once the looper
        // runs.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A configured CSJ advert: the ad SDK stand-in answers with no ad through onError.
        saveAdverts("[{\"id\":6,\"advert_location\":\"chapin1\",\"is_open\":1,\"advert_type\":9,\"advert_param_2\":\"61\"}]");
        // Only the message is kept; any non-null message passes, whatever code comes with it.
        String[] error = new String[1];
        new NewInterstitialAdvertHelper(new WeakReference<>(activity), AdvertUtils.searchFirstAdvertByLocation("chapin1"),
                new NewInterstitialAdvertHelper.OnAdvertCallback() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        error[0] = msg;
                    }
                }).loadNewInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error[0] != null);
    }

    @Test
    public void helperAsksForItsSizeAndAnotherTypeNineAdvertClosesItsDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A type-9 chapin1 advert with an empty advert_param_2; the dialog later in this test must
        // close with it saved.
        saveAdverts("[{\"id\":7,\"advert_location\":\"chapin1\",\"is_open\":1,\"advert_type\":9,\"advert_param_2\":\"\"}]");
        // TYPE_OTHER with 300 by 450 is expected to log the requested size under the
        // TTExpressAdvHelper tag; the listener is null because only the log is checked.
        new TTExpressAdvHelper(activity, TTExpressAdvHelper.TYPE_OTHER, 300, 450).showAdvert(null);
        assertTrue(ShadowLog.getLogsForTag("TTExpressAdvHelper").stream().anyMatch(log -> log.msg.endsWith("width:300  height:450")));

        InteractionAdvertDialog dialog = new InteractionAdvertDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}

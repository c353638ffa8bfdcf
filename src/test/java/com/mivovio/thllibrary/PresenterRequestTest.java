/*
 * Runs presenter requests against a loopback MockWebServer that setUp makes Constant's host, and
 * records each view callback as a string in calls. In AES mode the parameters travel as a form
 * field APIDATA holding encrypted JSON, which the test decrypts; in plain mode they are query
 * parameters with noAes=1. Package info and the login user and token seeded in setUp must appear
 * as common fields either way. Replies reach the view on the main looper, so await pumps it until
 * the awaited callback is recorded.
 */
package com.mivovio.thllibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivovio.thllibrary.bean.BannerModel;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.bean.SignModel;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.model.aes.FH_CipherUtilWithPHP;
import com.mivovio.thllibrary.mvp.presenter.OrderContract;
import com.mivovio.thllibrary.mvp.presenter.TabsContract;
import com.mivovio.thllibrary.utils.PackageUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A presenter's request through InterceptorUtil to a loopback server, and the reply to the view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PresenterRequestTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server and an empty calls
     * list.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // The root URL ends in a slash, so request paths start at the server root, e.g.
        // /getBanner.
        Constant.setHost(server.url("/").toString());
        // These come back as package_name, version and channel; version is the number 68, not the
        // "5.6.68" string.
        PackageUtil.init("cn.zaltenor.sign", "5.6.68", 68, "yingyongbao");
        // Read back as user_id and token in every request.
        PreferenceConfig.setKeyValue("use_of_login", "u7");
        PreferenceConfig.setKeyValue("token_of_login", "tk");
    }

    @After
    public void tearDown() throws Exception {
        // AES is static; restoring it keeps plain mode from leaking into later tests.
        Constant.AES = true;
        server.shutdown();
    }

    @Test
    public void aesRequestCarriesCommonFieldsAndReplyReachesView() throws Exception {
        server.enqueue(json("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"resource_type\":\"pic\",\"resource_url\":\"u.png\"}]}"));
        homePresenter().getBannerData("home");
        // Waits up to five seconds for the request, then pumps the main looper until the view has
        // been called.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        await(() -> !calls.isEmpty());

        assertEquals("POST", request.getMethod());
        // position is sent in the query even in AES mode, besides being inside the encrypted data.
        assertEquals("/getBanner?position=home", request.getPath());
        String form = request.getBody().readUtf8();
        assertTrue(form, form.startsWith("APIDATA="));
        // substring(8) skips "APIDATA=", then the value is URL-decoded, decrypted and parsed as
        // JSON.
        JSONObject sent = new JSONObject(new FH_CipherUtilWithPHP().decrypt(URLDecoder.decode(form.substring(8), "UTF-8")));
        assertEquals("u7", sent.getString("user_id"));
        assertEquals("tk", sent.getString("token"));
        assertEquals("cn.zaltenor.sign", sent.getString("package_name"));
        assertEquals("68", sent.getString("version"));
        assertEquals("yingyongbao", sent.getString("channel"));
        assertEquals("home", sent.getString("position"));
        // showData got the list and recorded the first item's resource_type.
        assertEquals("[banner pic]", calls.toString());
    }

    @Test
    public void plainModeAppendsQueryParameters() throws Exception {
        Constant.AES = false;
        server.enqueue(json("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"resource_type\":\"pic\"}]}"));
        homePresenter().getBannerData("home");
        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        await(() -> !calls.isEmpty());

        assertEquals("/getBanner", url.encodedPath());
        assertEquals("home", url.queryParameter("position"));
        assertEquals("u7", url.queryParameter("user_id"));
        assertEquals("tk", url.queryParameter("token"));
        assertEquals("68", url.queryParameter("version"));
        // noAes=1 is added alongside the common fields.
        assertEquals("1", url.queryParameter("noAes"));
        assertEquals("[banner pic]", calls.toString());
    }

    @Test
    public void failedReplyAndNetworkErrorReachOnFailed() throws Exception {
        // HTTP 200 with code 404 in the body: the view shows loading, toasts the body's msg, then
        // hides loading.
        server.enqueue(json("{\"code\":404,\"msg\":\"订单不存在\",\"data\":null}"));
        orderPresenter().getOrderInfo("9");
        await(() -> calls.contains("hide"));
        assertEquals("[loading, toast 订单不存在, hide]", calls.toString());

        calls.clear();
        // A bare HTTP 500 reaches the view with a message starting "HTTP 500"; getOrders shows no
        // loading first, so only toast and hide are recorded.
        server.enqueue(new MockResponse().setResponseCode(500));
        orderPresenter().getOrders(0);
        await(() -> calls.contains("hide"));
        assertEquals(2, calls.size());
        assertTrue(calls.toString(), calls.get(0).startsWith("toast HTTP 500"));
        assertEquals("hide", calls.get(1));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Runs main-thread work until done, failing after five seconds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no reply reached the view");
            }
            // idle runs queued main-looper tasks; the sleep gives the network thread time to post
            // more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After the awaited call, one more sleep and idle let trailing callbacks land, so
        // exact-list checks see the final list.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TabsContract.HomePresentImpl homePresenter() {
        TabsContract.HomePresentImpl presenter = new TabsContract.HomePresentImpl();
        // Each method records a short token; showData also records the first banner's type.
        presenter.attachView(new TabsContract.HomeView() {
            public void showHomeData(HomeData data) { calls.add("home"); }
            public void showData(List<BannerModel> data) { calls.add("banner " + data.get(0).getResource_type()); }
            public void showSignData(List<SignModel> data) { calls.add("sign"); }
            public void hideLoading() { calls.add("hide"); }
            public void showLoading(String msg) { calls.add("loading"); }
            public void showToast(String msg) { calls.add("toast " + msg); }
            public void needUpdate(VersionModel model) { calls.add("update"); }
        });
        return presenter;
    }

    private OrderContract.OrderPresentImpl orderPresenter() {
        OrderContract.OrderPresentImpl presenter = new OrderContract.OrderPresentImpl();
        // The same recording view for orders; the two showOrderDetail overloads are told apart by
        // their tokens.
        presenter.attachView(new OrderContract.OrderView() {
            public void showOrders(List<OrderModel> models) { calls.add("orders"); }
            public void showOrderDetail(OrderResultModel result) { calls.add("result"); }
            public void showOrderDetail(OrderDetailModel result) { calls.add("detail"); }
            public void hideLoading() { calls.add("hide"); }
            public void showLoading(String msg) { calls.add("loading"); }
            public void showToast(String msg) { calls.add("toast " + msg); }
            public void needUpdate(VersionModel model) { calls.add("update"); }
        });
        return presenter;
    }
}

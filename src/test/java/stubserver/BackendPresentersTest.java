/*
 * Runs the app's presenters against a shared StubServer and its StubBackend, one flow per test,
 * each including an error reply. Views are dynamic proxies that log every call's method name and
 * first argument. await idles the main looper until a wanted method appears, returns its argument
 * and clears the log, so each step waits for the next view callback. Tests log in through the
 * login presenter, then call presenters or RetrofitHelper directly and compare with the backend's
 * state or with downloaded files.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.bean.UserInfoModel;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;
import com.mivovio.thllibrary.mvp.presenter.AdviceContract;
import com.mivovio.thllibrary.mvp.presenter.GoodsContract;
import com.mivovio.thllibrary.mvp.presenter.LoginContract;
import com.mivovio.thllibrary.mvp.presenter.OrderContract;
import com.mivovio.thllibrary.mvp.presenter.TabsContract;
import com.mivovio.thllibrary.mvp.presenter.UsersContract;
import com.mivovio.thllibrary.utils.PackageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's presenters against the stub server (stubs/stubserver), each with an error path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendPresentersTest.App.class)
public class BackendPresentersTest {
    /** The library's Application without the app's SDK start-up. */
    public static class App extends BaseApplication {
        /**
         * Both overrides do nothing, so when the library calls them during a test no screen is
         * opened.
         */
        @Override public void setUserLogout(Activity activity) { }
        @Override public void openLoginActivity(Activity activity, boolean open) { }
    }

    /**
     * Every view call as {method name, first argument or null}; copy-on-write so adds from any
     * thread do not break the iteration in await.
     */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // shared returns one server across tests, so backend users and orders carry over; each
        // test logs in with its own phone number.
        server = StubServer.shared();
        // Package info is reset each time because catalogueGoodsAndVersion switches it to another
        // package.
        PackageUtil.init("cn.zaltenor.sign", "5.6.68", 68, "yingyongbao");
    }

    /** A view of the given contract that records every call (method name, first argument). */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Object's own methods are answered without logging: equals is identity, hashCode is 0
            // and toString is "view", so presenters can compare or print the view.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "view";
            }
            calls.add(new Object[]{m.getName(), a == null ? null : a[0]});
            return null;
        });
    }

    /** Runs the main looper until the view got `method`; returns its argument and clears the log. */
    private Object await(String method) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds; a match clears the whole log, so calls
        // logged before it are dropped too.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            for (Object[] c : calls) {
                if (c[0].equals(method)) {
                    calls.clear();
                    return c[1];
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + method + " in " + calls.size() + " calls");
    }

    private void login(String mobile) throws InterruptedException {
        LoginContract.LoginPresentImpl login = new LoginContract.LoginPresentImpl();
        login.attachView(view(LoginContract.LoginView.class));
        login.userRegister("mobile", null, null, null, mobile, "1");
        // Waiting for loginSuccess makes the steps after login run only once it has completed.
        await("loginSuccess");
    }

    private byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void loginAndUserInfo() throws Exception {
        LoginContract.LoginPresentImpl login = new LoginContract.LoginPresentImpl();
        login.attachView(view(LoginContract.LoginView.class));
        login.userRegister("mobile", null, null, null, "1234", "1");
        // A four-digit number is rejected with the format toast.
        assertEquals("手机号格式不正确", await("showToast"));
        login.userRegister("wx", "openid-7", "", "微信用户", "", "1");
        await("loginSuccess");
        String wxUser = BaseApplication.appContext.mUser.getUser_id();
        // Logging in twice with the same openid must give the same user id.
        login.userRegister("wx", "openid-7", "", "微信用户", "", "1");
        await("loginSuccess");
        assertEquals(wxUser, BaseApplication.appContext.mUser.getUser_id());

        login("13800000011");
        assertNotEquals(wxUser, BaseApplication.appContext.mUser.getUser_id());
        UsersContract.UsersPresentImpl users = new UsersContract.UsersPresentImpl();
        users.attachView(view(UsersContract.UsersView.class));
        users.getUserInfo();
        UserInfoModel info = (UserInfoModel) await("showUserInfo");
        assertEquals("13800000011", info.getMobile());
        users.editBaseInfo(info, "新昵称", null);
        await("showUserInfo");
        String token = BaseApplication.appContext.mUser.getToken();
        // Fetches baseInfo straight from the server with the current token to check that the new
        // nickname was stored.
        assertTrue(new String(download(server.baseUrl() + "baseInfo?token=" + token), "UTF-8").contains("新昵称"));

        // Logging out on the server first makes the next getUserInfo fail with the expired-login
        // toast.
        RetrofitHelper.getInstance().logout().blockingFirst();
        users.getUserInfo();
        assertEquals("登录已失效，请重新登录", await("showToast"));
    }

    @Test
    public void ordersFromPayToDownload() throws Exception {
        login("13800000022");
        BaseModel<?> pay = RetrofitHelper.getInstance()
                .payOrder("master", "", "1,", "11,", "张三", "备注", "21", "13800000022", "ali").blockingFirst();
        // Pays for one order as the logged-in user and expects a success reply.
        assertTrue(pay.isSuccess());
        OrderContract.OrderPresentImpl orders = new OrderContract.OrderPresentImpl();
        orders.attachView(view(OrderContract.OrderView.class));
        orders.getOrders(1);
        List<?> unpaid = (List<?>) await("showOrders");
        // This user has no other orders, so the list fetched with 1 holds exactly the one just
        // paid.
        assertEquals(1, unpaid.size());
        String id = ((OrderModel) unpaid.get(0)).getOrder_id();

        orders.getRepayOrderInfo(id);
        OrderDetailModel detail = (OrderDetailModel) await("showOrderDetail");
        assertEquals("张三", detail.sign_name);
        assertEquals("19.90", detail.price);
        assertEquals(1, detail.is_urgency);
        orders.getOrderInfo(id);
        // Order info is refused before completion; setting status 3 on the backend lets it return
        // the result media.
        assertEquals("订单尚未完成", await("showToast"));

        server.backend.setOrderStatus(id, 3);
        orders.getOrderInfo(id);
        OrderResultModel.MediaModel media = ((OrderResultModel) await("showOrderDetail")).getImgs().get(0);
        // The downloaded file's MD5 must match the digest the backend reported.
        assertEquals(media.md5, StubBackend.md5(download(media.url)));

        orders.cancelOrder("no-such-order");
        assertEquals("订单不存在", await("showToast"));
        // A second order is paid and canceled once, which the full list shows first with status 4.
        // It is then canceled again, which leaves one order in the list.
        RetrofitHelper.getInstance().payOrder("art", "", "2,", "", "李四", "", "21", "", "wx").blockingFirst();
        orders.getOrders(1);
        String second = ((OrderModel) ((List<?>) await("showOrders")).get(0)).getOrder_id();
        orders.cancelOrder(second);
        await("hideLoading");
        orders.getOrders(0);
        List<?> all = (List<?>) await("showOrders");
        assertEquals(4, ((OrderModel) all.get(0)).getOrder_status());
        orders.cancelOrder(second);
        await("hideLoading");
        orders.getOrders(0);
        assertEquals(1, ((List<?>) await("showOrders")).size());
    }

    @Test
    public void catalogueGoodsAndVersion() throws Exception {
        TabsContract.HomePresentImpl tabs = new TabsContract.HomePresentImpl();
        tabs.attachView(view(TabsContract.HomeView.class));
        tabs.getHomeData();
        // The catalogue holds 3 fonts, 2 home banners and 2 master signatures, and an unknown
        // signature type gets a toast.
        assertEquals(3, ((HomeData) await("showHomeData")).getFont_list().size());
        tabs.getBannerData("home");
        assertEquals(2, ((List<?>) await("showData")).size());
        tabs.getSignData("master");
        assertEquals(2, ((List<?>) await("showSignData")).size());
        tabs.getSignData("no-such-type");
        assertEquals("没有该类型的签名", await("showToast"));

        GoodsContract.GoodsPresentImpl goods = new GoodsContract.GoodsPresentImpl();
        goods.attachView(view(GoodsContract.GoodsView.class));
        goods.getGoods("master", "1", "");
        assertEquals("行书签名", ((SignDetailModel) await("showGoods")).getTitle());
        // Goods id 999 does not exist, and the presenter answers with its network toast.
        goods.getGoods("", "999", "");
        assertEquals("网络不好，请刷新试试", await("showToast"));

        // A bare BasePresenter runs the version check; the backend offers version 69 to build 68,
        // and the package file's MD5 must match.
        BaseContract.BasePresenter<BaseContract.BaseView> base = new BaseContract.BasePresenter<>();
        base.attachView(view(BaseContract.BaseView.class));
        base.getNewVersion(true);
        VersionModel version = (VersionModel) await("needUpdate");
        assertEquals(69, version.getVersionCode());
        assertEquals(version.getMd5(), StubBackend.md5(download(version.getAppUrl())));
        // Under a package the backend does not know, the check answers with the unknown-app toast.
        PackageUtil.init("com.example.other", "1.0", 1, "test");
        base.getNewVersion(true);
        assertEquals("未知的应用", await("showToast"));
    }

    @Test
    public void feedbackWithPictures() throws Exception {
        AdviceContract.AdvicePresentImpl advice = new AdviceContract.AdvicePresentImpl();
        advice.attachView(view(AdviceContract.AdviceView.class));
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        // Empty text with no pictures is rejected before any request.
        advice.submitAdvice(text, Arrays.asList());
        assertEquals("请先输入意见内容。。", await("showToast"));

        login("13800000033");
        File pic = File.createTempFile("shot", ".png");
        // A small file starting with the PNG signature bytes, sent twice so the backend stores two
        // pictures.
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        text.setText("字体太少");
        advice.submitAdvice(text, Arrays.asList(pic.getPath(), pic.getPath()));
        await("adviceSuccess");
        StubBackend.Feedback last = server.backend.feedback.get(server.backend.feedback.size() - 1);
        assertEquals("字体太少", last.content);
        assertEquals(BaseApplication.appContext.mUser.getUser_id(), last.user_id);
        assertEquals(2, last.pictures.size());
        // The second stored picture must download back byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(pic.toPath()), download(last.pictures.get(1))));
    }
}

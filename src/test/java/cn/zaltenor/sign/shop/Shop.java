package cn.zaltenor.sign.shop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.activity.GoodsDetailActivity;
import cn.zaltenor.sign.ui.activity.HomeActivity;
import cn.zaltenor.sign.ui.activity.IndexActivity;
import cn.zaltenor.sign.ui.activity.OrderActivity;
import cn.zaltenor.sign.ui.activity.OrderConfirmActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.config.PreferenceConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Steps the shop tests share: the stub server, waiting for replies, a logged-in user, the screen's texts. */
final class Shop {
    static StubServer server() throws Exception {
        PreferenceConfig.setKeyValue("user_agreement", true);
        return StubServer.shared();
    }

    /** Runs main-thread work until done holds, failing after eight seconds. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a phone user at the server and keeps the login, as LoginActivity does. */
    static UserModel login(String mobile) throws Exception {
        String url = StubServer.shared().baseUrl() + "userRegister?type=mobile&flag=1&mobile=" + mobile;
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        UserModel user = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("data"), UserModel.class);
        BaseApplication.appContext.saveLogin(user);
        return user;
    }

    /** Places an unpaid Alipay order of goods 1 at the server and returns its id. */
    static String placeOrder(UserModel user, String name) throws Exception {
        String url = StubServer.shared().baseUrl() + "payOrder?sign_type=master&series_id=&font_ids=1,&option_ids=&require_option_id=21"
                + "&signPath=" + name + "&signPath_red=&logoPath=13500000000&pay_type=ali&token=" + user.getToken();
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        return new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data").get("order_id").getAsString();
    }

    /** The user's orders of a status as the server lists them. */
    static JsonArray orders(UserModel user, int status) throws Exception {
        String url = StubServer.shared().baseUrl() + "getOrderList?status=" + status + "&token=" + user.getToken();
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        return new Gson().fromJson(body, JsonObject.class).getAsJsonArray("data");
    }

    /**
     * Orders goods 1 (font_id 1) as a user does: goods detail, buy, the order form with the name,
     * phone and note and the urgent option; returns the confirm screen.
     */
    static OrderConfirmActivity confirm(String name, String phone) throws Exception {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("font_id", "1")).setup().get();
        await("detail", () -> ((TextView) detail.findViewById(R.id.tv_sales_volume)).length() > 0);
        tap(detail.findViewById(R.id.bt_confirm));
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<EditText> fields = all(form, EditText.class);
        fields.get(0).setText(name);
        fields.get(1).setText(phone);
        fields.get(2).setText("要大气");
        all(form, CheckBox.class).get(0).setChecked(true);
        click(form, "确定");
        return next(detail, OrderConfirmActivity.class);
    }

    /** Starts the app from its launcher (agreement accepted before) and returns the Home it opens. */
    static HomeActivity launch() throws Exception {
        Intent start = BaseApplication.appContext.getPackageManager().getLaunchIntentForPackage("cn.zaltenor.sign");
        Activity splash = Robolectric.buildActivity(IndexActivity.class, start).setup().get();
        await("home opens", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, HomeActivity.class);
    }

    /** Opens the order list as a logged-in user does: Home, the my tab, 我的订单. */
    static OrderActivity openOrders() throws Exception {
        HomeActivity home = launch();
        tap(home.findViewById(R.id.mcb_my));
        await("my tab", () -> home.findViewById(R.id.ll_order) != null);
        tap(home.findViewById(R.id.ll_order));
        return next(home, OrderActivity.class);
    }

    /** Starts the activity the given one started last (and checks its class). */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of all shown TextViews (buttons too) under root. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks v and runs what the click posted (ButterKnife's listeners take one click a frame). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root whose text is text, clicked. */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            fail("no view shows \"" + text + "\" in " + texts(root));
        }
        tap(v);
    }

    /** The views of a class under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

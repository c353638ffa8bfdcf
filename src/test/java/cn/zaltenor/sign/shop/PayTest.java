/*
 * Drives the signature-order payment flow end to end through the Shop helpers. Each test logs a
 * phone user in at the shared server, fills the order form to reach the confirm screen, opens its
 * pay sheet and pays. Alipay results come from the answer set through AlipayAnswer, while WeChat
 * results are fed straight into WXPayEntryActivity.onResp. Success shows as the confirm screen
 * finishing and starting OrderFinishActivity, and the server's order lists by status check what
 * was stored.
 */
package cn.zaltenor.sign.shop;

import static cn.zaltenor.sign.shop.Shop.await;
import static cn.zaltenor.sign.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.activity.HomeActivity;
import cn.zaltenor.sign.ui.activity.OrderActivity;
import cn.zaltenor.sign.ui.activity.OrderConfirmActivity;
import cn.zaltenor.sign.ui.activity.OrderFinishActivity;
import cn.zaltenor.sign.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.AlipayAnswer;
import com.google.gson.JsonArray;
import com.mivovio.thllibrary.bean.UserModel;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** J9: the confirm screen, the pay sheet, payOrder at the server, the pay answers and the finish screen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Sets the accepted-agreement preference and gets the shared server before each test.
     */
    @Before
    public void setUp() throws Exception {
        Shop.server();
    }

    /**
     * Resets shared static state that tests change. The Alipay answer returns to the unpaid code,
     * and a new FreeTimeModel drops the channel set by reflection, so a narrowed channel does not
     * carry into later tests.
     */
    @After
    public void tearDown() {
        AlipayAnswer.set("4000");
        AdvertConfig.freeTimeModel = new FreeTimeModel();
    }

    /**
     * Each tap on the confirm button opens a new pay sheet. Shop.tap idles the main looper, so the
     * dialog is already the latest one when it is read.
     */
    private static View paySheet(OrderConfirmActivity confirm) {
        Shop.tap(confirm.findViewById(R.id.bt_confirm));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The texts of every dialog shown so far. */
    private static List<String> dialogTexts() {
        // Reads every dialog shown, not just the latest, so a result message is found whichever
        // dialog was opened last.
        List<String> out = new java.util.ArrayList<>();
        ShadowDialog.getShownDialogs().forEach(d -> out.addAll(texts(d.getWindow().getDecorView())));
        return out;
    }

    @Test
    public void alipayUnpaidShowsFailureThenPaidFinishes() throws Exception {
        UserModel user = Shop.login("13600000001");
        OrderConfirmActivity confirm = Shop.confirm("张三", "13600000001");
        // The total is ¥39.90 less the -¥20.00 line, giving ¥19.90, which the pay sheet must show
        // as the amount paid.
        assertTrue(texts(confirm.getWindow().getDecorView()).toString(), texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "张三", "13600000001", "签名款式：行书签名 个人签名 24小时加急 ", "预计24小时内完成", "¥19.90", "¥39.90", "-¥20.00")));

        View sheet = paySheet(confirm);
        assertTrue(texts(sheet).contains("实付金额：¥19.90"));
        // The channel is picked before confirming, and Alipay answers with whatever AlipayAnswer
        // last set.
        Shop.click(sheet, "支付宝支付");
        Shop.click(sheet, "确认支付");
        // An unpaid answer leaves the confirm screen open with a message, and await keeps idling
        // the main looper until that message shows.
        await("unpaid answer", () -> dialogTexts().contains("您的订单未支付成功，请核对后再次提交"));
        // The order is still stored at the server and listed once under status 1. Its option_str
        // puts the font first, then " / ", then the options joined by "、" in the server's own
        // order, which differs from the screen's.
        JsonArray unpaid = Shop.orders(user, 1);
        assertEquals(1, unpaid.size());
        assertEquals("行书签名 / 24小时加急、个人签名", unpaid.get(0).getAsJsonObject().get("option_str").getAsString());
        assertEquals("19.90", unpaid.get(0).getAsJsonObject().get("show_price").getAsString());

        // Paying again from the same confirm screen with the paid code succeeds, and the screen
        // finishing is the sign of it.
        AlipayAnswer.set("9000");
        sheet = paySheet(confirm);
        Shop.click(sheet, "支付宝支付");
        Shop.click(sheet, "确认支付");
        await("paid", confirm::isFinishing);
        Shop.next(confirm, OrderFinishActivity.class);
    }

    @Test
    public void alipayOnlyChannelPaysWithAlipayAndFinishScreenLeadsOn() throws Exception {
        UserModel user = Shop.login("13600000002");
        // Setting F_PayChannel to "2" on the shared model hides the WeChat choice, so confirming
        // without picking a channel pays with Alipay.
        ReflectionHelpers.setField(AdvertConfig.freeTimeModel, "F_PayChannel", "2");
        AlipayAnswer.set("9000");
        OrderConfirmActivity confirm = Shop.confirm("李四", "13600000002");
        View sheet = paySheet(confirm);
        assertEquals(View.GONE, sheet.findViewById(R.id.rb_pay_weichat).getVisibility());
        Shop.click(sheet, "确认支付");
        await("paid", confirm::isFinishing);
        OrderFinishActivity finish = Shop.next(confirm, OrderFinishActivity.class);
        // The note typed into the form's third field by Shop.confirm shows on the finish screen.
        assertTrue(texts(finish.getWindow().getDecorView()).toString(), texts(finish.getWindow().getDecorView()).containsAll(
                Arrays.asList("支付完成", "行书签名 个人签名 24小时加急 ", "要大气")));
        // The paid order is listed under status 0, and the failure message prints the first
        // order's JSON.
        assertTrue(Shop.orders(user, 0).get(0).getAsJsonObject().toString(), Shop.orders(user, 0).size() == 1);

        Shop.tap(finish.findViewById(R.id.bt_check_order));
        assertEquals(OrderActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
        // A second finish screen is built from the same intent, so the home button is checked on a
        // screen that has not started anything yet.
        OrderFinishActivity again = Robolectric.buildActivity(OrderFinishActivity.class, finish.getIntent()).setup().get();
        Shop.tap(again.findViewById(R.id.bt_confirm));
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatPayGoesThroughTheSdkAndItsResult() throws Exception {
        UserModel user = Shop.login("13600000003");
        OrderConfirmActivity confirm = Shop.confirm("王五", "13600000003");
        // No channel is picked here, so the sheet's default choice is used; the test then waits
        // until the unpaid order is listed under status 1.
        Shop.click(paySheet(confirm), "确认支付");
        // Request errors count as "not yet", so await keeps polling instead of failing.
        await("order at server", () -> {
            try {
                return Shop.orders(user, 1).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // no WeChat app here: the SDK sends nothing back; WeChat would open WXPayEntryActivity with the result
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Built with no result in its intent, the entry screen finishes at once, yet the onResp
        // calls below still reach the waiting confirm screen.
        assertTrue(entry.isFinishing());
        PayResp cancelled = new PayResp();
        // -2 is the WeChat SDK's user-cancel code, and it brings up the cancel message.
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        await("cancel dialog", () -> dialogTexts().contains("您的订单取消支付，请到订单列表再次支付！"));
        // A fresh PayResp has errCode 0, the success code, so the confirm screen finishes and
        // starts the finish screen.
        entry.onResp(new PayResp());
        await("paid", confirm::isFinishing);
        Shop.next(confirm, OrderFinishActivity.class);
    }
}

/*
 * Tests the order list tabs, cancel, delete, repay and the checked download, with orders created
 * through Shop and their status set directly on the stub server's backend. The list and rows
 * helpers always read the fragment of the pager's current page, so they follow tab changes.
 * tapLast scrolls so that the last row's buttons exist before it clicks. The repay test changes
 * AlipayAnswer, and tearDown puts it back after each test. The download test compares an MD5 it
 * computes from the saved file with the digest held in the adapter's row model.
 */
package cn.zaltenor.sign.shop;

import static cn.zaltenor.sign.shop.Shop.await;
import static cn.zaltenor.sign.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jcodecraeer.xrecyclerview.XRecyclerView;
import cn.zaltenor.sign.R;
import cn.zaltenor.sign.ui.activity.OrderActivity;
import cn.zaltenor.sign.ui.activity.OrderDetailActivity;
import cn.zaltenor.sign.ui.activity.OrderDownloadActivity;

import com.alipay.sdk.app.AlipayAnswer;
import com.google.android.material.tabs.TabLayout;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.config.AppFileConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** J10: the order tabs, cancel and delete, repay, and view and download with the md5 check. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Kept so tests can reach server.backend and set an order's status without going through the
     * screens.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.server();
    }

    @After
    public void tearDown() {
        // Restores the answer that tabsCancelDeleteAndRepay changes to "9000", so later tests do
        // not inherit it.
        AlipayAnswer.set("4000");
    }

    /** The list of the shown tab. */
    private static XRecyclerView list(OrderActivity orders) {
        // Takes the fragment for the pager's current page from its adapter; call this only after
        // that page's view has been created.
        ViewPager pager = orders.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recycler_view);
    }

    /** The order rows the shown tab lists. */
    private static long rows(OrderActivity orders) {
        // Counts adapter items rather than attached child views, so rows scrolled off screen are
        // counted too.
        return list(orders).getAdapter().getItemCount();
    }

    /** Scrolls the shown tab to its last row and taps the first shown button with text. */
    private static void tapLast(OrderActivity orders, String text) throws Exception {
        // Scrolling first lets the last row be laid out, and the wait holds until a view with the
        // text exists before it is clicked.
        list(orders).scrollToPosition(list(orders).getAdapter().getItemCount() - 1);
        await(text, () -> Shop.find(list(orders), text) != null);
        Shop.click(list(orders), text);
    }

    private static void confirmDialog() {
        Shop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void tabsCancelDeleteAndRepay() throws Exception {
        UserModel user = Shop.login("13700000001");
        Shop.placeOrder(user, "甲");
        // Three orders: one left as placed, one set to status 2 and one to status 3; the All tab
        // has to list all three.
        server.backend.setOrderStatus(Shop.placeOrder(user, "乙"), 2);
        server.backend.setOrderStatus(Shop.placeOrder(user, "丙"), 3);
        OrderActivity orders = Shop.openOrders();
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        assertEquals("[全部, 待付款, 制作中, 已完成]", Arrays.toString(new String[]{tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString(), tabs.getTabAt(3).getText().toString()}));
        await("all orders", () -> rows(orders) == 3);
        assertTrue(texts(list(orders)).containsAll(Arrays.asList("订单已完成", "查看并下载", "订单制作中，耐心等待")));
        tabs.getTabAt(2).select();
        await("in production", () -> rows(orders) == 1 && texts(list(orders)).contains("订单制作中，耐心等待"));
        tabs.getTabAt(0).select();

        // Cancels the last row through the confirm dialog; afterwards the row reads as closed and
        // Shop.orders(user, 1) returns none.
        tapLast(orders, "取消订单");
        confirmDialog();
        await("closed", () -> texts(list(orders)).contains("订单关闭"));
        assertEquals(0, Shop.orders(user, 1).size());
        // Deleting the closed order leaves 2 rows, and Shop.orders(user, 0) returns 2.
        tapLast(orders, "删除订单");
        confirmDialog();
        await("deleted", () -> rows(orders) == 2);
        assertEquals(2, Shop.orders(user, 0).size());

        // a new order, then pull to refresh: its row shows both its buttons
        Shop.placeOrder(user, "丁");
        ((XRecyclerView.LoadingListener) ReflectionHelpers.getField(list(orders), "loadingListener")).onRefresh();
        await("new order", () -> rows(orders) == 3);
        assertTrue(texts(list(orders)).containsAll(Arrays.asList("取消订单", "去支付")));

        // A detail screen whose reply has not come yet opens no payment dialog when buy is tapped;
        // the shown-dialog count is compared before and after.
        OrderDetailActivity early = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("order_id", "0")).setup().get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        Shop.tap(early.findViewById(R.id.bt_confirm)); // no order detail has come: nothing to pay yet
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // The first pay button opens the new order's detail; the first payment through the sheet
        // comes back unpaid, and after AlipayAnswer is set to "9000" the second one finishes the
        // screen.
        Shop.click(list(orders), "去支付");
        OrderDetailActivity detail = Shop.next(orders, OrderDetailActivity.class);
        await("order detail", () -> texts(detail.findViewById(R.id.tv_info_name)).contains("丁"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("签名款式：行书签名 个人签名", "¥19.90", "立即支付")));
        Shop.tap(detail.findViewById(R.id.bt_confirm));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Shop.click(sheet, "支付宝支付");
        Shop.click(sheet, "确认支付");
        await("unpaid", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> texts(d.getWindow().getDecorView()).contains("您的订单未支付成功，请核对后再次提交")));
        AlipayAnswer.set("9000");
        Shop.tap(detail.findViewById(R.id.bt_confirm));
        sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Shop.click(sheet, "支付宝支付");
        Shop.click(sheet, "确认支付");
        await("repaid", detail::isFinishing);
    }

    @Test
    public void viewAndDownloadChecksMd5() throws Exception {
        UserModel user = Shop.login("13700000002");
        server.backend.setOrderStatus(Shop.placeOrder(user, "戊"), 3);
        OrderActivity orders = Shop.openOrders();
        await("done order", () -> texts(list(orders)).contains("查看并下载"));
        Shop.click(list(orders), "查看并下载");
        OrderDownloadActivity download = Shop.next(orders, OrderDownloadActivity.class);
        RecyclerView grid = download.findViewById(R.id.recycler_view);
        // The completed order's download page lists four media rows.
        await("media", () -> grid.getChildCount() == 4);

        // (no storage permission to ask for on Android 10 and later)
        File file = new File(AppFileConfig.getMediaFile(), "sign_1.png");
        // Deleting any earlier file makes the digest below come from this download, not from a
        // leftover.
        file.delete();
        Shop.tap(grid.getChildAt(0));
        await("downloaded", () -> "下载完成，文件已保存至您的相册。".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the adapter's private mHolders list to get each row's model, so the test depends
        // on that field name.
        List<RecyclerDataHolder<OrderResultModel.MediaModel>> items = ReflectionHelpers.getField(grid.getAdapter(), "mHolders");
        StringBuilder md5 = new StringBuilder();
        // Builds lowercase hex with two digits per byte, so a byte 0x0a becomes "0a" and the
        // 16-byte digest becomes 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
            md5.append(String.format("%02x", b));
        }
        assertEquals(items.get(0).getData().md5, md5.toString());
        OrderResultModel.MediaModel media = items.get(1).getData();

        // a file that does not match its md5 is refused
        media.md5 = "00000000000000000000000000000000";
        Shop.tap(grid.getChildAt(1));
        await("refused", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(AppFileConfig.getMediaFile(), "sign_2.png").exists());
    }
}

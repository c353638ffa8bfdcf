/*
 * Tests the goods detail screen, opened by font id, series id or sign type from the stub server
 * started in setUp. The open helper builds the activity with one extra and waits for either sales
 * text or a toast, so one helper serves both found and missing goods. The main test also checks
 * that two opened details appear in the browsing record newest first. It follows the service,
 * share and buy buttons, then the buy form's name check and the intent handed to order
 * confirmation once the user is logged in.
 */
package cn.zaltenor.sign.shop;

import static cn.zaltenor.sign.shop.Shop.await;
import static cn.zaltenor.sign.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.servertool.ServerH5Activity;
import cn.zaltenor.sign.ui.activity.GoodsDetailActivity;
import cn.zaltenor.sign.ui.activity.LoginActivity;
import cn.zaltenor.sign.ui.activity.OrderConfirmActivity;
import cn.zaltenor.sign.ui.activity.RecordActivity;
import cn.zaltenor.sign.ui.activity.ShareActivity;

import com.mivovio.thllibrary.bean.sign.SignDetailModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** J8: goods detail by font, series or sign type; browsing record, service, share, buy. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    @Before
    public void setUp() throws Exception {
        Shop.server();
    }

    /**
     * Waits for either condition, so it also returns when the goods are missing and only a toast
     * appears, as in the font id 404 test.
     */
    private static GoodsDetailActivity open(String key, String value) throws Exception {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra(key, value)).setup().get();
        await("detail of " + key, () -> texts(detail.findViewById(R.id.tv_sales_volume)).size() > 0
                || ShadowToast.getTextOfLatestToast() != null);
        return detail;
    }

    @Test
    public void detailShowsRecordsAndBuys() throws Exception {
        GoodsDetailActivity detail = open("series_id", "1");
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), texts(detail.getWindow().getDecorView())
                .containsAll(Arrays.asList("艺术套餐", "签名字体：行书签名 连笔签名", "¥49.90", "¥79.90", "已售:128")));
        // Opens a second detail by sign type; in the record it was viewed after the series, so it
        // has to come first.
        assertEquals("连笔签名", texts(open("sign_type", "art").findViewById(R.id.tv_goods_name)).get(0));

        // both are in the browsing record, newest first
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        await("record", () -> texts(record.getWindow().getDecorView()).contains("艺术套餐"));
        List<String> shown = texts(record.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.indexOf("连笔签名") < shown.indexOf("艺术套餐"));

        // Each tap starts one screen: service opens ServerH5Activity, share opens ShareActivity,
        // and buy without a login opens LoginActivity.
        Shop.tap(detail.findViewById(R.id.ll_kefu));
        assertEquals(ServerH5Activity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Shop.tap(detail.findViewById(R.id.ll_share));
        assertEquals(ShareActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Shop.tap(detail.findViewById(R.id.bt_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Once logged in, buy opens a form dialog whose EditTexts are used by position: 0 the
        // name, 1 the phone, 2 the note.
        Shop.login("13500000008");
        Shop.tap(detail.findViewById(R.id.bt_confirm));
        Dialog form = ShadowDialog.getLatestDialog();
        List<EditText> fields = Shop.all(form.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("张三1");
        fields.get(1).setText("13500000008");
        // A name with a digit gets the toast, and no activity is started.
        Shop.click(form.getWindow().getDecorView(), "确定");
        assertEquals("姓名只能是中文或英文字母，不能含数字、符号或表情", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        fields.get(0).setText("张三");
        fields.get(2).setText("要大气");
        // With a valid name, a note and the first checkbox ticked, confirm passes name, phone and
        // note as extras plus the SignDetailModel, whose first required option has to be checked.
        Shop.all(form.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
        Shop.click(form.getWindow().getDecorView(), "确定");
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        SignDetailModel order = (SignDetailModel) confirm.getSerializableExtra("SignDetailModel");
        assertEquals("张三 13500000008 要大气", confirm.getStringExtra("content") + " " + confirm.getStringExtra("phone")
                + " " + confirm.getStringExtra("order_note"));
        assertEquals(1, order.getOption().size());
        assertTrue(order.getRequire_options().get(0).checkStatus);
    }

    @Test
    public void unknownGoodsShowsTheServerMessage() throws Exception {
        // An unknown font id ends in the generic network toast rather than a detail view.
        open("font_id", "404");
        assertEquals("网络不好，请刷新试试", ShadowToast.getTextOfLatestToast());
    }
}

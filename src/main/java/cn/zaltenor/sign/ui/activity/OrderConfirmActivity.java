/*
 * Shows the confirmation for a signature order built from the intent's SignDetailModel and contact
 * extras, then hands payment to PayDialogManager. The payment result comes back as an ObjectEvent
 * delivered on the main thread. Codes 110 and 112 show dialogs, and 112 also shows an interstitial
 * advert. Code 111 opens OrderFinishActivity after a short delay and closes this screen, passing
 * on the desc string built in initializeView so the finish screen repeats the summary shown here.
 */
package cn.zaltenor.sign.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.helper.PayDialogManager;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.sign.Font;
import com.mivovio.thllibrary.bean.sign.Option;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.helper.DialogMaker;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.flyn.Eyes;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 */
public class OrderConfirmActivity extends BaseAppActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.view)
    View mView;
    @BindView(R.id.iv_goods_pic)
    ImageView iv_goods_pic;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_desc)
    TextView tv_order_desc;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;

    @BindView(R.id.tv_sign_desc)
    TextView tv_sign_desc;
    @BindView(R.id.tv_info_name)
    TextView tv_info_name;
    @BindView(R.id.tv_info_phone)
    TextView tv_info_phone;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_all_price)
    TextView tv_goods_all_price;
    /**
     * Contact name, phone and order note from the launching intent; content is shown as the name
     * and passed to the pay dialog.
     */
    String order_note, content, phone;
    String pay_type;
    SignDetailModel model;
    /**
     * Both start empty because initializeView builds them by appending.
     */
    String title = "", desc = "";
    private InteractionAdvertDialog mInteractionAdvertDialog;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Created once up front, so Event can check isShowing and avoid opening the advert twice.
        mInteractionAdvertDialog = new InteractionAdvertDialog(this);
        Eyes.setViewHeight(this, mView);
        Eyes.translucentStatusBar(this, false);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("确认订单");
        Intent intent = getIntent();
        // The extra must be present with at least one font, since the font list is iterated and
        // its first image is loaded below.
        model = (SignDetailModel) intent.getSerializableExtra("SignDetailModel");
        order_note = intent.getStringExtra("order_note");
        content = intent.getStringExtra("content");
        phone = intent.getStringExtra("phone");
        tv_info_name.setText(content);
        tv_info_phone.setText(phone);
        for (Font font : model.getFont()) {
            // Each font's name is followed by a space, e.g. fonts A and B give "A B ".
            title += font.show_name + " ";
        }
        tv_goods_name.setText(title);
        // desc extends title: checked required options are added, then every optional one
        // regardless of state, e.g. "A B " plus checked "C" and option "D" gives "A B C D ".
        desc = title;
        if (model.getRequire_options() != null) {
            for (Option option : model.getRequire_options()) {
                if (option.checkStatus)
                    desc += option.show_name + " ";
            }

        }
        if (model.getOption() != null) {
            for (Option option : model.getOption()) {
                desc += option.show_name + " ";
                // An option named "urgency" switches the delivery text to the 24-hour form of
                // time_of_goods; otherwise the layout's text is left as it is.
                if (TextUtils.equals("urgency", option.name)) {
                    tv_order_desc.setText(getResources().getString(R.string.time_of_goods, "24"));
                }
            }
        }
        tv_sign_desc.setText("签名款式：" + desc);
        tv_goods_price.setText(getString(R.string.num_of_money, model.getShow_price()));
        tv_goods_all_price.setText(getString(R.string.num_of_money, model.getShow_origin_price()));
        // The discount line is filled only when a discount price is present.
        if(!TextUtils.isEmpty(model.discount_price)){
            tv_discount_price.setText("-¥" + model.discount_price);
        }
        // The payable total repeats the show price, not the original price shown as the goods
        // total.
        tv_order_price.setText(getString(R.string.num_of_money, model.getShow_price()));
        Glide.with(iv_goods_pic).load(model.getFont().get(0).img).into(iv_goods_pic);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 确认支付
     */
    @OnClick(R.id.tv_pay)
    public void onPay(View v) {
        // Passes the contact fields and note along with the model; the payment result returns
        // through Event.
        new PayDialogManager(this).showPayDialog(model, content, order_note, phone);
    }

    private void toPay(SignDetailModel model, String totalAmount, String payTag) {
        new PayDialogManager(this).toPay(model, order_note, totalAmount, payTag,pay_type);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ObjectEvent event) {
        // Only codes 110, 111 and 112 are handled; other events are ignored.
        if (event.eventCode == 110) {// 支付失败
            DialogMaker.getDialog(OrderConfirmActivity.this)
                    .setTitle("支付失败")
                    .setMessage("您的订单未支付成功，请核对后再次提交")
                    .setNegativeButton("确定", null)
                    .create()
                    .show();
        } else if (event.eventCode == 111) {// 支付成功
            // Waits 500 ms before opening the finish screen; the extras carry the current time as
            // the pay time, the assembled desc and the order note.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(OrderConfirmActivity.this, OrderFinishActivity.class);
                    intent.putExtra("tv_pay_time", System.currentTimeMillis());
                    intent.putExtra("tv_order_desc", desc);
                    intent.putExtra("tv_order_other", order_note);
                    startActivity(intent);
                    finish();
                }
            }, 500);
        } else if (event.eventCode == 112) {// 支付取消
            DialogMaker.getDialog(OrderConfirmActivity.this)
                    .setTitle("支付失败")
                    .setMessage("您的订单取消支付，请到订单列表再次支付！")
                    .setNegativeButton("确定", null)
                    .create()
                    .show();
            // The advert dialog is shown only on cancel, and only if it is not already visible.
            if (!mInteractionAdvertDialog.isShowing()) {
                mInteractionAdvertDialog.show();
            }
        }
    }

}

/*
 * Shows an existing order for repayment on the order-confirmation layout. initializeView reads the
 * order id from the launching intent, asks the presenter for repay info and relabels the confirm
 * button. showOrderDetail(OrderDetailModel) stores the returned model and fills the text and image
 * views. onPay then opens the payment dialog with the stored id and price. Event reacts to
 * numbered events: code 110 shows an alert dialog and the InteractionAdvertDialog, and codes 111
 * and 112 close the screen.
 */
package cn.zaltenor.sign.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zaltenor.sign.R;
import cn.zaltenor.sign.helper.PayDialogManager;

import com.bumptech.glide.Glide;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.helper.DialogMaker;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.presenter.OrderContract;
import com.mivovio.thllibrary.utils.flyn.Eyes;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;

import java.util.List;

public class OrderDetailActivity extends BaseAppActivity<OrderContract.OrderView, OrderContract.OrderPresentImpl> implements OrderContract.OrderView {

    @BindView(R.id.tv_info_name)
    TextView tv_info_name;
    @BindView(R.id.tv_info_phone)
    TextView tv_info_phone;
    @BindView(R.id.tv_sign_desc)
    TextView tv_sign_desc;
    @BindView(R.id.tv_order_desc)
    TextView tv_order_desc;
    @BindView(R.id.iv_goods_pic)
    ImageView iv_goods_pic;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_all_price)
    TextView tv_goods_all_price;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Read from the intent extra "order_id" and passed unchanged to both the presenter and the pay
     * dialog. It is null if the extra is absent.
     */
    String order_id;
    String pay_type;
    /**
     * Assigned only in showOrderDetail(OrderDetailModel). Its price is what onPay charges.
     */
    OrderDetailModel model;
    private InteractionAdvertDialog mInteractionAdvertDialog;

    @Override
    protected OrderContract.OrderPresentImpl buildPresent() {
        return new OrderContract.OrderPresentImpl();
    }

    @Override
    protected int thisLayoutResourceId() {
        // Reuses the confirmation layout, so every id bound on this class, plus bt_confirm, must
        // exist in it.
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Created once up front, so Event can test isShowing on the same dialog instead of
        // stacking new ones.
        mInteractionAdvertDialog = new InteractionAdvertDialog(this);
        Eyes.setViewHeight(this, mView);
        Eyes.translucentStatusBar(this, false);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("确认订单");

        order_id = getIntent().getStringExtra("order_id");

        // Nothing in this class reads the reply except the OrderView callbacks. The pay button
        // does nothing until one of them sets model.
        getPresenter().getRepayOrderInfo(order_id);
        // bt_confirm has no bound field, so it is looked up directly to change its label to the
        // pay-now text.
        Button mBtConfirm = findViewById(R.id.bt_confirm);
        mBtConfirm.setText("立即支付");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.bt_confirm)
    public void onPay(View view) {
        // model is null until showOrderDetail has run: there is nothing to pay yet.
        if (model == null) {
            return;
        }
        new PayDialogManager(this).showPayDialog(order_id, model.price);
    }

    @Override
    public void showOrders(List<OrderModel> orderModels) {

    }

    @Override
    public void showOrderDetail(OrderDetailModel detail) {
        model = detail;
        tv_info_name.setText(model.sign_name);
        tv_info_phone.setText(model.contact);
        tv_goods_name.setText(model.font_name);
        tv_sign_desc.setText("签名款式：" + model.font_name + " " + model.option_name);
        // tv_goods_price and tv_order_price both show model.price, and tv_goods_all_price shows
        // origin_price. The discount line is built by hand with a minus and yuan sign instead of
        // num_of_money.
        tv_goods_price.setText(getString(R.string.num_of_money, model.price));
        tv_goods_all_price.setText(getString(R.string.num_of_money, model.origin_price));
        tv_discount_price.setText("-¥" + model.discount_price);
        tv_order_price.setText(getString(R.string.num_of_money, model.price));
        // Only is_urgency equal to 1 fills the delivery text, passing "24" into time_of_goods. Any
        // other value leaves the layout's own text in place.
        if (model.is_urgency == 1) {
            tv_order_desc.setText(getResources().getString(R.string.time_of_goods, "24"));
        }
        // Glide binds this load to the image view's host, so it is dropped if that host is
        // destroyed first.
        Glide.with(iv_goods_pic).load(model.show_img).into(iv_goods_pic);
    }

    @Override
    public void showOrderDetail(OrderResultModel models) {
    }

    @Override
    public void Event(ObjectEvent eventObject) {
        // Event codes other than 110, 111 and 112 are ignored.
        if (eventObject.eventCode == 110) {
            DialogMaker.getDialog(this)
                    .setTitle("支付失败")
                    .setMessage("您的订单未支付成功，请核对后再次提交")
                    .setNegativeButton("确定", null)
                    .create()
                    .show();
            // The alert is built anew on every 110 event, but the ad dialog is shown only if it is
            // not already up.
            if (!mInteractionAdvertDialog.isShowing()) {
                mInteractionAdvertDialog.show();
            }
        } else if (eventObject.eventCode == 111) {
            finish();
        } else if (eventObject.eventCode == 112) {
            finish();
        }
    }

}

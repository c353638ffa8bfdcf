/*
 * Shows a payment-complete summary built from three intent extras and offers two ways out. Both
 * lead to another screen and close this one. Any exception while filling the views is logged and
 * leaves the rest unfilled.
 */
package cn.zaltenor.sign.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zaltenor.sign.R;

import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.flyn.Eyes;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderFinishActivity extends BaseAppActivity {

    @BindView(R.id.tv_order_other)
    TextView tv_order_other;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_order_desc)
    TextView tv_order_desc;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Formats with the device's default locale and time zone. The pattern puts five spaces between
     * date and time.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd     HH:mm:ss");

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_finish;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        try {
            Eyes.setViewHeight(this, mView);
            Eyes.translucentStatusBar(this, false);
            ivBack.setVisibility(View.VISIBLE);
            tvTitle.setText("支付完成");
            tv_order_other.setText(getIntent().getStringExtra("tv_order_other"));
            // A missing tv_pay_time extra defaults to 0, which shows as the epoch start in local
            // time.
            long time = getIntent().getLongExtra("tv_pay_time", 0);
            tv_pay_time.setText(format.format(new Date(time)));
            tv_order_desc.setText(getIntent().getStringExtra("tv_order_desc"));
        } catch (Exception e) {
            Log.i("devtag", e.getMessage());
        }
    }

    // The confirm button goes home; the other bound button opens the order list.
    @OnClick({R.id.bt_confirm, R.id.bt_check_order})
    public void onPay(View view) {
        if (view.getId() == R.id.bt_confirm) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, OrderActivity.class));
        }
        // Finishing after either start keeps this summary out of the back stack.
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon only closes the screen and does not start another one.
        finish();
    }

}

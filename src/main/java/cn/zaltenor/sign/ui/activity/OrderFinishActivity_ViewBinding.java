/*
 * Butter Knife binding for OrderFinishActivity: the constructor looks up each required view from a
 * root view, assigns the activity's fields and attaches debounced click listeners that call back
 * into it; unbind nulls those fields and listeners and can run only once. It holds the activity
 * and the clicked views until unbind.
 */
package cn.zaltenor.sign.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class OrderFinishActivity_ViewBinding implements Unbinder {
  private OrderFinishActivity target;

  private View btConfirmView;

  private View btCheckOrderView;

  private View ivBackView;

  public OrderFinishActivity_ViewBinding(OrderFinishActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public OrderFinishActivity_ViewBinding(final OrderFinishActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or of the wrong type; the quoted text names
    // the field in that error.
    target.tv_order_other = Utils.findRequiredViewAsType(source, R.id.tv_order_other, "field 'tv_order_other'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_order_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tv_order_desc'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so repeated taps do not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Confirm and check-order share onPay, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onPay'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_check_order, "method 'onPay'");
    btCheckOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFinishActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_other = null;
    target.tv_pay_time = null;
    target.tv_order_desc = null;
    target.mView = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Clearing the listeners drops the views' references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    btCheckOrderView.setOnClickListener(null);
    btCheckOrderView = null;
  }
}

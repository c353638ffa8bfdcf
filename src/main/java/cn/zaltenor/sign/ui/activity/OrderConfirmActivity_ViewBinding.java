/*
 * Connects an OrderConfirmActivity to the views of its layout. The constructor looks up each view
 * id inside a source view, stores it in the activity's matching field and attaches click handlers.
 * unbind later reverses this. The two clickable views are also kept on this object so unbind can
 * detach their listeners after the activity's fields are cleared. The constructor must run first,
 * and unbind may run only once.
 */
package cn.zaltenor.sign.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private OrderConfirmActivity target;

  private View ivBackView;

  private View btConfirmView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class. The quoted text only names the member in that error.
    target.tv_info_name = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tv_info_name'", TextView.class);
    target.tv_info_phone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tv_info_phone'", TextView.class);
    target.tv_sign_desc = Utils.findRequiredViewAsType(source, R.id.tv_sign_desc, "field 'tv_sign_desc'", TextView.class);
    target.tv_order_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tv_order_desc'", TextView.class);
    target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_all_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_all_price, "field 'tv_goods_all_price'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    // The back view is fetched once as a plain View and then cast for the field, so the same
    // instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeated tap that arrives before it re-enables, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The confirm button has no field on the activity. It is tracked only here, so its clicks
    // reach onPay with the clicked view as argument.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onPay'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind fails here because target was nulled on the first call, before any field was
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_info_name = null;
    target.tv_info_phone = null;
    target.tv_sign_desc = null;
    target.tv_order_desc = null;
    target.iv_goods_pic = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_goods_all_price = null;
    target.tv_order_price = null;
    target.tv_discount_price = null;
    target.mView = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Removing the listeners releases the anonymous handlers, which hold the activity as their
    // captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}

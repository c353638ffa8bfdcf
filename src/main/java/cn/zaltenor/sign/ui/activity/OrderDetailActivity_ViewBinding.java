/*
 * Binds the views of an OrderDetailActivity from a source view and routes its two buttons to the
 * activity's handlers. The constructor fills each annotated field by id, casting to the declared
 * class, and wraps the back icon and the confirm button in debouncing click listeners that call
 * onViewClicked and onPay. unbind nulls every field it filled and detaches both listeners, and
 * refuses to run twice.
 */
package cn.zaltenor.sign.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the bindings are already gone.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the back icon's listener, since the activity's ivBack field is
   * nulled first.
   */
  private View ivBackView;

  private View btConfirmView;

  /**
   * Looks up views under the decor view, which works only after the activity has set its content
   * view.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws here, naming the field from the quoted text,
    // so the layout must contain every one of these ids.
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
    // One lookup serves both the ivBack field and the onViewClicked listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound for the method only. The activity reaches this button itself with findViewById to
    // change its label.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onPay'");
    btConfirmView = view;
    // Passes the clicked view through, because onPay takes the view as its parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Throws on a second call rather than silently doing nothing.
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

    // Detaching the listeners stops later taps from calling into an activity whose fields are now
    // null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}

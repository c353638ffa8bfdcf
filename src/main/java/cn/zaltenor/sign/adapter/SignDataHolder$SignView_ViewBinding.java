/*
 * Fills the annotated fields of SignDataHolder.SignView from a row view and clears them again on
 * unbind. ButterKnife.bind in SignView's constructor reaches this constructor.
 */
package cn.zaltenor.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class SignDataHolder$SignView_ViewBinding implements Unbinder {
  private SignDataHolder.SignView target;

  public SignDataHolder$SignView_ViewBinding(SignDataHolder.SignView target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, fails here with the field
    // name in the message instead of leaving the field null.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_sales_volume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tv_sales_volume'", TextView.class);
    target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
    target.iv_option = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'iv_option'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignDataHolder.SignView target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_goods_price = null;
    target.tv_sales_volume = null;
    target.iv_goods_pic = null;
    target.iv_option = null;
  }
}

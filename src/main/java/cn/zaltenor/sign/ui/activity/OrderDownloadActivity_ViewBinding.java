/*
 * Binds OrderDownloadActivity's grid, spacer view, back icon and title from a source view, and
 * sends back-icon taps to onViewClicked through a debouncing listener. unbind nulls those four
 * fields, detaches the listener and throws if called a second time.
 */
package cn.zaltenor.sign.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class OrderDownloadActivity_ViewBinding implements Unbinder {
  private OrderDownloadActivity target;

  private View ivBackView;

  public OrderDownloadActivity_ViewBinding(OrderDownloadActivity target) {
    // Uses the decor view as the lookup root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDownloadActivity_ViewBinding(final OrderDownloadActivity target, View source) {
    this.target = target;

    target.rv_pics = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv_pics'", RecyclerView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    // Only the back icon is kept on this object, because it is the one view whose listener unbind
    // must remove.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pics = null;
    target.mView = null;
    target.ivBack = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

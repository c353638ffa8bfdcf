/*
 * Connects HomeFragment4's annotated fields to views in the inflated layout and routes bt_confirm
 * clicks to toSignFree through a debouncing listener. unbind reverses this by clearing every field
 * and the listener. It may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;
import cn.stx.xhb.xbanner.XBanner;

public class HomeFragment4_ViewBinding implements Unbinder {
  private HomeFragment4 target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View btConfirmView;

  @UiThread
  public HomeFragment4_ViewBinding(HomeFragment4 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recycler_view1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recycler_view1'", RecyclerView.class);
    target.recycler_view2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recycler_view2'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'toSignFree'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSignFree(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment4 target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_layout = null;
    target.recyclerView = null;
    target.recycler_view1 = null;
    target.recycler_view2 = null;
    target.banner = null;

    // Removing the listener ends the view's reference to the fragment through target.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}

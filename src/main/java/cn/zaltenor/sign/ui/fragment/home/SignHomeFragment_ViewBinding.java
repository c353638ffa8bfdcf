/*
 * Connects SignHomeFragment's five view fields to views in the given layout: the constructor looks
 * each one up by id and type, and unbind clears them again. unbind may run only once per binding.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;
import cn.stx.xhb.xbanner.XBanner;

public class SignHomeFragment_ViewBinding implements Unbinder {
  private SignHomeFragment target;

  @UiThread
  public SignHomeFragment_ViewBinding(SignHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, naming the
    // field in the message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recycler_view1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recycler_view1'", RecyclerView.class);
    target.recycler_view2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recycler_view2'", RecyclerView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with the exception above instead of
    // touching the fragment again.
    this.target = null;

    target.banner = null;
    target.recyclerView = null;
    target.recycler_view1 = null;
    target.recycler_view2 = null;
    target.swipe_refresh_layout = null;
  }
}

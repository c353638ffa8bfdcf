/*
 * Binds HomeFragment's tab layout and view pager from the inflated layout and routes bt_confirm
 * clicks to toSignFree through a debouncing listener. unbind nulls those fields and detaches the
 * listener. A second unbind throws IllegalStateException.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

import com.google.android.material.tabs.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View btConfirmView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The method name in the description text identifies this binding in the error if bt_confirm
    // is missing.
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;

    // Detaching the listener drops the view's hold on the fragment.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}

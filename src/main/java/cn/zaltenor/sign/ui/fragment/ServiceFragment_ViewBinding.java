/*
 * Connects the iv_service view to ServiceFragment.onService for ButterKnife, and on unbind removes
 * the listener and drops both references.
 */
package cn.zaltenor.sign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * Kept so that unbind can detach the listener from the same view.
   */
  private View ivServiceView;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    view =  Utils.findRequiredView(source, R.id.iv_service, "method 'onService'");
    ivServiceView = view;
    // DebouncingOnClickListener filters rapid repeated taps before onService is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onService(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the view from holding the fragment through the anonymous class.
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
  }
}

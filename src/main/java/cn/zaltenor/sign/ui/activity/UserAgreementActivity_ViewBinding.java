/*
 * Binds the UserAgreementActivity fields for its web view, progress bar, the view with id view,
 * back button and title, and sends back-button clicks to onViewClicked. unbind nulls those fields
 * and removes the click listener.
 */
package cn.zaltenor.sign.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  private View ivBackView;

  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    // Uses the decor view so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public UserAgreementActivity_ViewBinding(final UserAgreementActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks the id or the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_show, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The bound method takes no arguments here, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAgreementActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
    target.mView = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Only the back view got a listener, so it is the only one detached.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

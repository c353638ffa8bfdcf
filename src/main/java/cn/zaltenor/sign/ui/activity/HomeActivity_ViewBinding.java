/*
 * Connects HomeActivity's tab views to its fields and sends clicks on the four tab check boxes to
 * checkItem. The constructor looks up seven views under a root and keeps the four clickable ones
 * in fields. unbind releases both the fields and the listeners. Construction comes first, and
 * unbind runs once.
 */
package cn.zaltenor.sign.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

import com.mivovio.thllibrary.custom.MultiCheckBox;
import com.mivovio.thllibrary.custom.MultiRadioGroup;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private HomeActivity target;

  /**
   * Held only so unbind can remove the listener given to this view.
   */
  private View view7f08019b;

  private View view7f080199;

  private View view7f08019d;

  private View view7f08019a;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // MultiCheckBox. The same view then serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.mcb_home, "field 'mcbHome' and method 'checkItem'");
    target.mcbHome = Utils.castView(view, R.id.mcb_home, "field 'mcbHome'", MultiCheckBox.class);
    view7f08019b = view;
    // Each debounced press reaches checkItem with the pressed box, whose id picks the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mcb_custom, "field 'mcb_custom' and method 'checkItem'");
    target.mcb_custom = Utils.castView(view, R.id.mcb_custom, "field 'mcb_custom'", MultiCheckBox.class);
    view7f080199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mcb_my, "field 'mcbMy' and method 'checkItem'");
    target.mcbMy = Utils.castView(view, R.id.mcb_my, "field 'mcbMy'", MultiCheckBox.class);
    view7f08019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    // mView and ll_home are bound as fields only and get no listener, so unbind has nothing to
    // detach for them.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mcb_html, "field 'mcb_html' and method 'checkItem'");
    target.mcb_html = Utils.castView(view, R.id.mcb_html, "field 'mcb_html'", MultiCheckBox.class);
    view7f08019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkItem(p0);
      }
    });
    target.mrgHome = Utils.findRequiredViewAsType(source, R.id.mrg_home, "field 'mrgHome'", MultiRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mcbHome = null;
    target.mcb_custom = null;
    target.mcbMy = null;
    target.mView = null;
    target.ll_home = null;
    target.mcb_html = null;
    target.mrgHome = null;

    view7f08019b.setOnClickListener(null);
    view7f08019b = null;
    view7f080199.setOnClickListener(null);
    view7f080199 = null;
    view7f08019d.setOnClickListener(null);
    view7f08019d = null;
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
  }
}

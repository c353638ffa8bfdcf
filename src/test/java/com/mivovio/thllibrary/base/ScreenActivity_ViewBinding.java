/*
 * Binder in the ButterKnife form for ScreenActivity: the constructor finds tv_update_title as a
 * TextView in the source view and stores it in title, and unbind clears the field and the target.
 */
package com.mivovio.thllibrary.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.thllibrary.R;

public class ScreenActivity_ViewBinding implements Unbinder {
  private ScreenActivity target;

  public ScreenActivity_ViewBinding(ScreenActivity target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title = null;
    target = null;
  }
}

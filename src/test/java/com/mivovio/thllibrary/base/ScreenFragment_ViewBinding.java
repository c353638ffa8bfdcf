/*
 * Binder in the ButterKnife form for ScreenFragment: the constructor finds iv_play as an ImageView
 * in the source view, and unbind nulls it, throwing IllegalStateException on a second call.
 */
package com.mivovio.thllibrary.base;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.thllibrary.R;

public class ScreenFragment_ViewBinding implements Unbinder {
  private ScreenFragment target;

  public ScreenFragment_ViewBinding(ScreenFragment target, View source) {
    this.target = target;
    target.play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'play'", ImageView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.play = null;
    target = null;
  }
}

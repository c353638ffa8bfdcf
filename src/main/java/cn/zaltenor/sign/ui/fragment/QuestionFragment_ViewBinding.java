/*
 * Fills the three QuestionFragment view fields with ButterKnife by looking each one up by id in
 * the source view, and nulls them again on unbind.
 */
package cn.zaltenor.sign.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_pic_show, "field 'imageView'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // A second unbind throws, because target is cleared just below the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to views that are going away.
    target.imageView = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}

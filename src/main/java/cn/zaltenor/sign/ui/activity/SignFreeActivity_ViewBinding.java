/*
 * Binds the SignFreeActivity fields to their views and wires the back button and both share rows
 * to the activity's click methods. It keeps those three views so that unbind can detach their
 * listeners. Binding happens once, in a constructor. unbind clears every bound field and listener
 * and may be called only once.
 */
package cn.zaltenor.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class SignFreeActivity_ViewBinding implements Unbinder {
  private SignFreeActivity target;

  private View ivBackView;

  private View llShareFriView;

  private View llShareWxView;

  public SignFreeActivity_ViewBinding(SignFreeActivity target) {
    // Searches the whole window by using the decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  public SignFreeActivity_ViewBinding(final SignFreeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description when the layout lacks the id
    // or the view has another type.
    target.tv_sign_result = Utils.findRequiredViewAsType(source, R.id.tv_sign_result, "field 'tv_sign_result'", TextView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.bt_save = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'bt_save'", Button.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // pending, so one tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_fri, "field 'llShareFri' and method 'onShare'");
    target.llShareFri = Utils.castView(view, R.id.ll_share_fri, "field 'llShareFri'", LinearLayout.class);
    llShareFriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both share rows call the same onShare, which tells them apart by view id.
        target.onShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'onShare'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    llShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignFreeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sign_result = null;
    target.etInputContent = null;
    target.btConfirm = null;
    target.bt_save = null;
    target.mView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llShareFri = null;
    target.llShareWx = null;

    // Listeners are removed so the views no longer reference the activity through this binding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llShareFriView.setOnClickListener(null);
    llShareFriView = null;
    llShareWxView.setOnClickListener(null);
    llShareWxView = null;
  }
}

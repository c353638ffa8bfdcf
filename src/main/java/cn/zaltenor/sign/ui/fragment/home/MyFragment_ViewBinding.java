/*
 * Connects MyFragment to its inflated layout. The constructor finds each required view in source,
 * stores seven typed ones in the fragment's fields and gives fourteen views a debouncing click
 * listener that forwards to onLoginOut, onMenuClick or onUserInfo. Every clicked view is also kept
 * in a field here so unbind can detach its listener later. unbind may run only once after
 * construction: it clears the fragment's fields and the listeners and marks the binding finished
 * by nulling target.
 */
package cn.zaltenor.sign.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private MyFragment target;

    /**
     * Like the thirteen fields below, holds a view that received a click listener (this one the
     * ll_login_out row) so unbind can remove that listener.
     */
    private View view7f090164;

    private View view7f090179;

    private View view7f090104;

    private View view7f09015d;

    private View view7f090157;

    private View view7f090159;

    private View view7f090166;

    private View view7f09016d;

    private View view7f09016e;

    private View view7f09015b;

    private View view7f09015c;

    private View view7f090174;

    private View view7f090158;

    private View view7f0901c5;

    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when the id is missing or the
        // view has another type, so a layout mismatch surfaces here instead of as a later null
        // field.
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
        target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
        // ll_login_out is both a field and a click target, so one lookup feeds the cast, the
        // stored view and the listener.
        View view = Utils.findRequiredView(source, R.id.ll_login_out, "field 'll_login_out' and method 'onLoginOut'");
        target.ll_login_out = Utils.castView(view, R.id.ll_login_out, "field 'll_login_out'", LinearLayout.class);
        view7f090164 = view;
        // DebouncingOnClickListener drops taps that come too quickly after the previous one, so a
        // rapid double tap calls onLoginOut once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginOut(p0);
            }
        });
        // This row also reaches onMenuClick, which tells rows apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_user_cancle, "field 'll_user_cancle' and method 'onMenuClick'");
        target.ll_user_cancle = Utils.castView(view, R.id.ll_user_cancle, "field 'll_user_cancle'", LinearLayout.class);
        view7f090179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fp_as_withdraw, "field 'fp_as_withdraw' and method 'onMenuClick'");
        target.fp_as_withdraw = Utils.castView(view, R.id.fp_as_withdraw, "field 'fp_as_withdraw'", LinearLayout.class);
        view7f090104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        // From here on the rows bind only a method, so nothing is written into the fragment and
        // the view is kept only in this class.
        view = Utils.findRequiredView(source, R.id.ll_contact_service, "method 'onMenuClick'");
        view7f09015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onMenuClick'");
        view7f090157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onMenuClick'");
        view7f090159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order, "method 'onMenuClick'");
        view7f090166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_question, "method 'onMenuClick'");
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_record, "method 'onMenuClick'");
        view7f09016e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'onMenuClick'");
        view7f09015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onMenuClick'");
        view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_to, "method 'onMenuClick'");
        view7f090174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_advice, "method 'onMenuClick'");
        view7f090158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        // The header area goes to onUserInfo instead of onMenuClick.
        view = Utils.findRequiredView(source, R.id.rl_content, "method 'onUserInfo'");
        view7f0901c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserInfo(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind throws here instead of failing later on the already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the old view tree.
        target.tv_user_name = null;
        target.tv_version_name = null;
        target.tv_cache_size = null;
        target.iv_user_head = null;
        target.ll_login_out = null;
        target.ll_user_cancle = null;
        target.fp_as_withdraw = null;

        // Each listener is removed before its reference is dropped, so a view that outlives the
        // binding no longer calls into the fragment.
        view7f090164.setOnClickListener(null);
        view7f090164 = null;
        view7f090179.setOnClickListener(null);
        view7f090179 = null;
        view7f090104.setOnClickListener(null);
        view7f090104 = null;
        view7f09015d.setOnClickListener(null);
        view7f09015d = null;
        view7f090157.setOnClickListener(null);
        view7f090157 = null;
        view7f090159.setOnClickListener(null);
        view7f090159 = null;
        view7f090166.setOnClickListener(null);
        view7f090166 = null;
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
        view7f09016e.setOnClickListener(null);
        view7f09016e = null;
        view7f09015b.setOnClickListener(null);
        view7f09015b = null;
        view7f09015c.setOnClickListener(null);
        view7f09015c = null;
        view7f090174.setOnClickListener(null);
        view7f090174 = null;
        view7f090158.setOnClickListener(null);
        view7f090158 = null;
        view7f0901c5.setOnClickListener(null);
        view7f0901c5 = null;
    }
}

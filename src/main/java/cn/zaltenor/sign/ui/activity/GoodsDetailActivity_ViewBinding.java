/*
 * Wires the views of a goods detail screen into a GoodsDetailActivity's fields and sends clicks
 * from four controls to its onButtonClick. The constructor finds each view by id under a root view
 * and keeps the four clickable views. unbind later clears both the activity's fields and those
 * listeners. Calls run on the UI thread: construction first, then unbind at most once.
 */
package cn.zaltenor.sign.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaltenor.sign.R;
import cn.stx.xhb.xbanner.XBanner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    private GoodsDetailActivity target;

    /**
     * Kept only so unbind can detach the click listener attached to each of these four views.
     */
    private View view7f080052;
    private View view7f0800e0;
    private View view7f080102;
    private View view7f080031;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // With no root given, the window's decor view is searched, so every id must already exist
        // in the content the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the named type;
        // the quoted text names the field in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mWebView'", WebView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tv_goods_name1 = Utils.findRequiredViewAsType(source, R.id.tv_goods_name1, "field 'tv_goods_name1'", TextView.class);
        target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
        target.tv_goods_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_origin_price, "field 'tv_goods_origin_price'", TextView.class);
        target.tv_sales_volume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tv_sales_volume'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onButtonClick'");
        view7f080052 = view;
        // All four controls call the same onButtonClick with the clicked view, so that method must
        // tell them apart by the view it receives; the debouncing listener drops repeated clicks
        // that arrive too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onButtonClick'");
        view7f0800e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onButtonClick'");
        view7f080102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onButtonClick'");
        view7f080031 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.tvGoodsName = null;
        target.tv_goods_name1 = null;
        target.tv_goods_price = null;
        target.tv_goods_origin_price = null;
        target.tv_sales_volume = null;
        target.banner = null;

        // Detaching each listener stops the views from holding the anonymous listeners that
        // capture the activity.
        view7f080052.setOnClickListener(null);
        view7f080052 = null;
        view7f0800e0.setOnClickListener(null);
        view7f0800e0 = null;
        view7f080102.setOnClickListener(null);
        view7f080102 = null;
        view7f080031.setOnClickListener(null);
        view7f080031 = null;
    }
}

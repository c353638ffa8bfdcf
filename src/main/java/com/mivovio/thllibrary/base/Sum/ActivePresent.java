package com.mivovio.thllibrary.base.Sum;

import android.content.Context;

import cn.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * What a screen shows while it works: its loading view and, when one is registered, its
 * pull-to-refresh list.
 */
public class ActivePresent {

    public final LoadingView loadingView;
    private XRecyclerView refreshView;

    public ActivePresent(Context context) {
        loadingView = new LoadingView(context);
    }

    public void setRefreshView(XRecyclerView refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * Ends a pending refresh or load-more; does nothing when no list is registered.
     */
    public void refreshComplete() {
        if (refreshView != null) {
            refreshView.refreshComplete();
            refreshView.loadMoreComplete();
        }
    }
}

/*
 * Base fragment that ties an optional presenter, a lazily made ActivePresent and EventBus
 * registration to the fragment's view lifecycle. initializePresenter builds and attaches the
 * presenter; onViewCreated registers on EventBus. onDestroyView undoes both, hides any loading and
 * drops the ActivePresent. That one ActivePresent serves the loading view and the refresh list, so
 * hideLoading also completes a pull or a load-more. page and pageSize hold the paging state that
 * the list listener advances before it calls onRefreshLoadData.
 */
package com.mivovio.thllibrary.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import cn.jcodecraeer.xrecyclerview.XRecyclerView;

import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.base.BaseFragment;
import com.mivovio.thllibrary.base.Sum.ActivePresent;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.helper.DownloadManager;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;
import com.mivovio.thllibrary.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment counterpart of BaseAppActivity: at most one presenter P bound to this fragment as its
 * view V, loading view, pull-to-refresh paging and EventBus delivery of ObjectEvent to Event.
 */
public abstract class BaseAppFragment<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>>
        extends BaseFragment
        implements BaseContract.BaseView {

    /** Refresh mode: pull to refresh only, no load-more. */
    public static final int REFRESH_ONLY = 1;

    /**
     * Null when buildPresent returns null; every use here checks for that.
     */
    private P mPresenter;
    /**
     * Made on the first getActivePresent call and cleared in onDestroyView, so a recreated view
     * gets a new one.
     */
    private ActivePresent activePresent;
    protected Toolbar toolbar;
    /**
     * Starts at 1; a pull resets it to 1 and a load-more increments it before asking for data.
     */
    protected int page = 1;
    protected int pageSize = 20;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // EventBus throws when the same subscriber registers twice, so repeated onViewCreated
        // calls are guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        // Attached before initializeData, so the presenter can already call back into the view
        // while loading.
        mPresenter = buildPresent();
        if (null != mPresenter) {
            // Unchecked: a subclass with a presenter must itself implement V.
            mPresenter.attachView((V) this);
            mPresenter.initializeData(savedInstanceState);
        }
    }

    /**
     * @return the presenter of this fragment, or null (the default) for none
     */
    protected P buildPresent() {
        return null;
    }

    protected P getPresenter() {
        return mPresenter;
    }

    protected ActivePresent getActivePresent() {
        if (activePresent == null) {
            // requireActivity throws when the fragment is detached; showLoading checks getActivity
            // before it gets here.
            activePresent = new ActivePresent(requireActivity());
        }
        return activePresent;
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onViewCreated, so no event reaches a fragment whose view is
        // gone.
        EventBus.getDefault().unregister(this);
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        if (activePresent != null) {
            // Hides any loading still showing, so it does not outlive the view.
            activePresent.loadingView.hideLoading();
            activePresent = null;
        }
        super.onDestroyView();
    }

    /**
     * Subclasses override this; the annotation here makes delivery work for overrides without one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ObjectEvent objectEvent) {
    }

    @Override
    public void showLoading(String msg) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            getActivePresent().loadingView.showLoading();
        } else {
            getActivePresent().loadingView.showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing before the first showLoading or initRefreshStyle, since no ActivePresent
        // exists yet. It also calls refreshComplete for the list set in initRefreshStyle.
        if (activePresent != null) {
            activePresent.loadingView.hideLoading();
            activePresent.refreshComplete();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastLong(msg);
    }

    @Override
    public void needUpdate(VersionModel model) {
        if (getActivity() == null) {
            return;
        }
        // Passes the server's version info to DownloadManager in dialog mode; isUpdate 1 makes the
        // dialog forced.
        new DownloadManager()
                .setActivity(getActivity())
                .setIsUpdate(model.getIsUpdate())
                .setMarketPackages(model.getMarketPackages())
                .setIsNeedShowView(true)
                .setTitleStr(model.getVersion())
                .setLabel(model.getDescription())
                .setFileMd5(model.getMd5())
                .setUrl(model.getAppUrl())
                .start();
    }

    /**
     * Lets the list ask for data: a pull reloads page 1, load-more (unless mode is REFRESH_ONLY)
     * the next page; both end in onRefreshLoadData.
     */
    protected void initRefreshStyle(XRecyclerView recyclerView, int mode) {
        // The list is registered on the shared ActivePresent, so hideLoading can end its refresh
        // state.
        getActivePresent().setRefreshView(recyclerView);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(mode != REFRESH_ONLY);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onRefreshTop();
            }

            @Override
            public void onLoadMore() {
                // Example: on page 1 with the default pageSize, a load-more asks for page 2 with
                // 20 items.
                page++;
                onRefreshLoadData(page, pageSize);
            }
        });
    }

    /**
     * Reloads from the first page.
     */
    protected void onRefreshTop() {
        page = 1;
        onRefreshLoadData(page, pageSize);
    }

    /**
     * Loads one page; subclasses override it.
     */
    public void onRefreshLoadData(int page, int pageSize) {
    }

    protected void initToolbar(String title, boolean showBack) {
        // If the toolbar or its tv_title view is missing, neither the title nor the back button is
        // set.
        toolbar = rootView == null ? null : rootView.findViewById(R.id.toolbar);
        if (toolbar != null && toolbar.findViewById(R.id.tv_title) != null) {
            ((TextView) toolbar.findViewById(R.id.tv_title)).setText(title);
            if (showBack) {
                // DrawableCompat.wrap lets the icon be tinted on older API levels.
                toolbar.setNavigationIcon(DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), R.drawable.btn_return)));
                toolbar.setNavigationOnClickListener((v) -> {
                    // getActivity is null after detach, and the click is then ignored.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                });
            }
        }
    }

    public Context getSumContext() {
        return getActivity();
    }
}

/*
 * Base activity that connects an MVP presenter to the screen lifecycle and supplies the shared
 * view callbacks. A subclass overrides buildPresent. initializePresenter, an override of a
 * SumFragmentActivity hook, builds that presenter, attaches this activity as its view and then
 * passes it the saved state. onDestroy detaches the presenter before the parent teardown, so
 * network replies that arrive late find a null view. Loading and refresh state go through
 * getActivePresent(). needUpdate and downLoadFile both drive DownloadManager: the first shows the
 * update dialog, and the second downloads with no dialog and reports the result by toast.
 */
package com.mivovio.thllibrary.mvp.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.R;
import com.mivovio.thllibrary.base.Sum.SumFragmentActivity;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.helper.DownloadManager;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.io.File;

public abstract class BaseAppActivity<C extends BaseContract.BaseView,T extends BaseContract.BasePresenter<C>>
        extends SumFragmentActivity
        implements BaseContract.BaseView {

    /**
     * Stays null when the subclass does not override buildPresent. initializePresenter and
     * onDestroy check for that, but getPresenter returns the field as it is.
     */
    private T mPresenter;
    /**
     * Set by initToolbar, and null when the layout has no R.id.toolbar.
     */
    protected Toolbar toolbar;

    @Override
    protected void initializePresenter(Bundle savedInstanceState) {
        mPresenter = buildPresent();
        if (null != mPresenter) {
            // The unchecked cast relies on the subclass also implementing C. Attaching before
            // initializeData lets any loading started there call straight back into the view.
            mPresenter.attachView((C) this);
            mPresenter.initializeData(savedInstanceState);
        }
    }

    protected T getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        // Detaching before the parent teardown makes presenter callbacks that arrive afterwards
        // return early instead of touching a destroyed screen.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * @return 构建presenter对象
     */
    protected T buildPresent() {
        return null;
    }

    @Override
    public void showLoading(String msg) {
        // A null or empty message falls back to the loading view's default text.
        if (TextUtils.isEmpty(msg)) {
            getActivePresent().loadingView.showLoading();
        }
        else {
            getActivePresent().loadingView.showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        getActivePresent().loadingView.hideLoading();
        // Also tells the active present to complete its refresh, so one hideLoading call clears
        // both kinds of pending state.
        getActivePresent().refreshComplete();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastLong(msg);
    }


    @Override
    public void needUpdate(final VersionModel model) {
        // Maps the server's version record onto the downloader. The version string becomes the
        // title, the description becomes the label, and the MD5, update flag and market packages
        // pass straight through, with the dialog shown.
        new DownloadManager()
                .setActivity(this)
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
     * Does nothing when the layout lacks a toolbar or its tv_title child. When showBack is set,
     * the back arrow closes this activity.
     */
    protected void initToolbar(String title, boolean showBack) {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && toolbar.findViewById(R.id.tv_title) != null) {
            ((TextView) toolbar.findViewById(R.id.tv_title)).setText(title);
            if (showBack) {
                toolbar.setNavigationIcon(DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.btn_return)));
                toolbar.setNavigationOnClickListener((v)->finish());
            }
        }
    }


    public void downLoadFile(String md5, String url, File dir) {
        new DownloadManager()
                .setDownloadResultListener(new DownloadManager.DownloadResultListener() {
                    @Override
                    public void onSuccess(String savePath) {
                        ToastUtil.showToastLong("下载完成，文件已保存至您的相册。");
                        BaseApplication.appContext
                                .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+savePath)));
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToastLong("下载失败");
                    }
                })
                .setActivity(this)
                .setIsNeedShowView(false)
                .setFileMd5(md5)
                .setToast(true)
                .setUrl(url, dir)
                .start();
    }

    public void hideNavigationBar() {
        // Hides both the navigation and status bars. With no immersive flag, the system shows them
        // again on the next touch.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}

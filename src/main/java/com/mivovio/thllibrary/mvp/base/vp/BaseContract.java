/*
 * Defines the base view and presenter pair that the screen contracts extend. The presenter holds a
 * view reference that attachView sets and detachView clears. Each network callback checks that
 * reference for null before use, because a reply can arrive after the screen is gone. The
 * presenter also offers accessors for two Retrofit helpers and a shared version check. That check
 * compares the server's version code with the installed one, then either asks the view to update
 * or, on a manual check, reports that nothing is newer.
 */
package com.mivovio.thllibrary.mvp.base.vp;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.model.ApiService;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper_Buss;
import com.mivovio.thllibrary.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public interface BaseContract {

    class BasePresenter<EV extends BaseView> {
        /**
         * Null before attachView and after detachView. The callbacks below read it on the main
         * thread, where observeOn delivers them.
         */
        protected EV view;

        protected ApiService getInstance() {
            return RetrofitHelper.getInstance();
        }

        /**
         * The update check and the home advert request go through this second helper, and the
         * other shown calls use getInstance.
         */
        protected ApiService getInstanceBuss() {
            return RetrofitHelper_Buss.getInstance();
        }

        public void attachView(EV baseView) {
            this.view = baseView;
        }

        public void detachView() {
            this.view = null;
        }

        public void initializeData(Bundle savedInstanceState) {

        }

        /**
         * isHand marks a check the user asked for, and only then are the up-to-date toast, errors
         * and hideLoading shown. With false, the view hears back only when an update exists.
         */
        public void getNewVersion(boolean isHand){
            getInstanceBuss().GetAppUpdate(PackageUtil.getInstance().getPackageName(),
                    PackageUtil.getInstance().getChannel())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(new BaseObserver<BaseModel<VersionModel>>() {
                @Override
                public void success(BaseModel<VersionModel> model) {
                    if(view == null){
                            return;
                    }
                    if(model.getData()!=null) {
                        VersionModel versionModel=model.getData();
                        // Example: server code 12 against installed 11 opens the update flow. 11
                        // against 11, or a reply with no data, falls through to the manual-check
                        // toast.
                        if(versionModel.getVersionCode()> PackageUtil.getInstance().getVersionCode()) {
                            view.needUpdate(versionModel);
                            return;
                        }
                    }
                    if(isHand)
                    view.showToast("当前已是最新版本！");
                }

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    if(view == null){
                        return;
                    }
                    if(isHand)
                    view.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                    if(view == null){
                        return;
                    }
                    if(isHand)
                    view.hideLoading();
                }
            });
        }

        public void submitMobileInfo(String imei) {
            String pkId=PreferenceConfig.getKeyValue("infoid_of_hardware", String.class);
            if(TextUtils.isEmpty(pkId))
                {
            }
        }
    }

    /**
     * The calls presenters make on a screen; BaseAppActivity implements all four.
     */
    interface BaseView {
        void hideLoading();

        void showLoading(String msg);

        void showToast(String msg);

        void needUpdate(VersionModel model);
    }
}

/*
 * Runs the home screen's startup requests from one call. getTabConfig starts five independent
 * requests: tab config for showData, font config for downLoadTypeFace when non-empty, share
 * config, the home advert settings and a silent version check. None waits for another, so replies
 * can arrive in any order and the view must handle them that way. Share and advert results are
 * never sent to the view. Instead they are kept through saveObject or wiped through clearObject on
 * a fresh model instance.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.AdvertControlModel;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.request.AdRequestModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;
import com.mivovio.thllibrary.utils.Gather;
import com.mivovio.thllibrary.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface HomeContract {

    interface TabView extends BaseContract.BaseView{

        void showData(List<ConfigModel> data);

        void downLoadTypeFace(List<ConfigModel> data);

    }

    class TabPresentImpl extends BaseContract.BasePresenter<TabView> {


        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        public void getTabConfig(){

                // Only success is handled here, and even an empty list reaches showData, unlike
                // the font request below.
                getInstance().getConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new BaseObserver<BaseModel<List<ConfigModel>>>() {
                            @Override
                            public void success(BaseModel<List<ConfigModel>> model) {
                                if (view == null) {
                                    return;
                                }
                                if(model.getData()!=null){
                                    view.showData(model.getData());
                                }
                            }
                        });

            getInstance().getFontConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<ConfigModel>>>() {
                        @Override
                        public void success(BaseModel<List<ConfigModel>> model) {
                            if (view == null) {
                                return;
                            }
                            // Font download runs only when there is at least one entry. An empty
                            // list from the server triggers nothing.
                            if(model.getData()!=null&&model.getData().size()>0){
                                view.downLoadTypeFace(model.getData());
                            }
                        }
                    });

            // timeout sits after subscribeOn and before observeOn, so a reply slower than one
            // second is treated as failure and clears the stored share data.
            getInstance().shareConfig()
                    .subscribeOn(Schedulers.io())
                    .timeout(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<ShareModel>>() {
                        @Override
                        public void success(BaseModel<ShareModel> model) {
                            // No view check is needed because the result only goes to storage.
                            // Missing data clears the old copy, so stale share settings are not
                            // reused.
                            if(model.getData()!=null){
                                model.getData().saveObject();
                            }
                            else{
                                new ShareModel().clearObject();
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            new ShareModel().clearObject();
                        }
                    });

            // Also called on its own, and it needs no attached view.
            getIndexAdvert();

            // false keeps this startup check silent unless an update is found.
            getNewVersion(false);
        }

        @Override
        public void submitMobileInfo(String imei){
            String pkId=PreferenceConfig.getKeyValue("infoid_of_hardware", String.class);
            if(TextUtils.isEmpty(pkId))
            {
            }
        }

        public void getIndexAdvert(){
            // Asks for place 0 with the stored user id, package name, version code and
            // Gather.getMCode, all serialised into one JSON string.
            AdRequestModel model=new AdRequestModel();
            model.setAdPlace(0);
            model.setUserID(PreferenceConfig.getKeyValue("use_of_login", String.class));
            model.setAppPackage(PackageUtil.getInstance().getPackageName());
            model.setVersionCode(PackageUtil.getInstance().getVersionCode());
            model.setmCode(Gather.getMCode(BaseApplication.appContext));
            getInstanceBuss().GetAppAD(new Gson().toJson(model))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<AdvertControlModel>>() {
                        @Override
                        public void success(BaseModel<AdvertControlModel> model) {
                            // A reply without data keeps what was stored before, and only a
                            // failure clears it.
                            if(model.getData()!=null) {
                                model.getData().saveObject();
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            new AdvertControlModel().clearObject();
                        }
                    });
        }

    }

}

/*
 * Defines the contract for a screen whose presenter makes two network calls through getInstance():
 * one ends the session and the other fetches a config entry whose URL the view shows. Both
 * requests run on the RxJava io scheduler and deliver results on the Android main thread. Both
 * fail with a timeout error if nothing arrives within one second. Logging out clears local user
 * state on success and on any error that reaches onError, so a slow server does not keep the user
 * logged in locally.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public interface MyContract {
    interface MyView extends BaseContract.BaseView {
        /**
         * Receives the URL from the config response, and is called only when that response carries
         * data.
         */
        void showQuestion(String url);
    }

    public class VersionPresentImpl extends BaseContract.BasePresenter<MyView> {

        @Override
        public void initializeData(Bundle bundle) {
            super.initializeData(bundle);
        }

        /**
         * activity is passed to setUserLogout in both callbacks below; because of the one-second
         * timeout, a slow logout request ends in onError, which still logs out locally.
         */
        public void loginOut(Activity activity) {
            getInstance().logout()
                    .subscribeOn(Schedulers.io())
                    .timeout(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        @Override
                        public void success(BaseModel<Object> model) {
                            BaseApplication.appContext.setUserLogout(activity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Local logout runs first on any error, including the timeout, and
                            // then the base class handles the error.
                            BaseApplication.appContext.setUserLogout(activity);
                            super.onError(e);
                        }
                    });
        }

        public void getQuestionConfig() {
            getInstance().getQuestionConfig()
                    .subscribeOn(Schedulers.io())
                    .timeout(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<ConfigModel>>() {
                        @Override
                        public void success(BaseModel<ConfigModel> model) {
                            // The response can arrive after the view reference is cleared, and a
                            // null data payload is ignored rather than shown.
                            if (view == null) {
                                return;
                            }
                            if (model.getData() != null) {
                                view.showQuestion(model.getData().getUrl());
                            }
                        }
                    });
        }

    }
}

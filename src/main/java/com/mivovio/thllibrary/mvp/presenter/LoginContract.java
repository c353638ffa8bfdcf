/*
 * Registers or logs in a user through the main service and stores the result. userRegister
 * forwards the caller's fields plus the device id from PackageUtil. When the reply carries user
 * data, it saves that data through BaseApplication.saveLogin and then tells the view. A reply
 * without data, or a failure, ends in a toast, and completion hides the loading state.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;
import com.mivovio.thllibrary.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public interface LoginContract {

    interface LoginView extends BaseContract.BaseView{

        void loginSuccess();

    }

    class LoginPresentImpl extends BaseContract.BasePresenter<LoginView>{

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * Parameters are forwarded in this order followed by the device id, and none of them is
         * checked here.
         */
        public void userRegister(String type, String openid, String avatar, String nickname, String mobile, String flag){
            getInstance()
                    .userRegister(type,openid,avatar,nickname,mobile,flag, PackageUtil.getInstance().getDeviceId(BaseApplication.appContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserModel>>() {
                        @Override
                        public void success(BaseModel<UserModel> model) {
                            if(model.getData()!=null)
                            {
                                // Saved before the view check, so a login that finishes after the
                                // screen is closed is still stored.
                                BaseApplication.appContext.saveLogin(model.getData());
                                if (view != null) {
                                    view.loginSuccess();
                                }
                            }
                            else{
                                if (view != null) {
                                    view.showToast("登录异常！");
                                }
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            if (view == null) {
                                return;
                            }
                            // The toast shows the error's own message.
                            view.showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            if (view == null) {
                                return;
                            }
                            view.hideLoading();
                        }
                    });
        }
    }

}

/*
 * Loads and edits the current user's profile. getUserInfo reads the profile through
 * getInstance().baseInfo, while editBaseInfo submits changes through the separate
 * RetrofitHelper_Img client. editBaseInfo copies mobile, qq and wx from the given model and takes
 * the new nickname and headImg from the caller. Both calls run on the RxJava io scheduler, deliver
 * on the Android main thread, open a loading message in onSubscribe and close it in onComplete.
 * Both show the returned UserInfoModel through showUserInfo, so the screen reflects the model the
 * server returns.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.UserInfoModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper_Img;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public interface UsersContract {
    interface UsersView extends BaseContract.BaseView {
        /**
         * Called with the fetched profile, and again with the model returned after an edit.
         */
        void showUserInfo(UserInfoModel infoModel);
    }

    public class UsersPresentImpl extends BaseContract.BasePresenter<UsersView> {

        @Override
        public void initializeData(Bundle bundle) {
            super.initializeData(bundle);
        }

        public void getUserInfo() {
            getInstance().baseInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserInfoModel>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Runs on the calling thread as soon as the request is subscribed;
                            // view is used without a null check, so a view must be attached when
                            // getUserInfo is called.
                            view.showLoading("获取用户资料中。。");
                        }

                        @Override
                        public void success(BaseModel<UserInfoModel> model) {
                            if (view == null) {
                                return;
                            }
                            if (model.getData() != null) {
                                view.showUserInfo(model.getData());
                            } else {
                                // A successful response without data is reported as a failure
                                // toast, and onComplete still hides the loader afterwards.
                                view.showToast("个人信息获取失败！");
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            if (view == null) {
                                return;
                            }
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

        /**
         * userInfoModel must be non-null, because its mobile, qq and wx are read before the
         * request is built, and the first argument is always null. For example, a model with
         * mobile set and qq null sends that mobile, a null qq, its wx and the two new values.
         */
        public void editBaseInfo(UserInfoModel userInfoModel, String nickname, String headImg) {
            RetrofitHelper_Img.getInstance().editBaseInfo(null, userInfoModel.getMobile(), userInfoModel.getQq(), userInfoModel.getWx(), nickname, headImg)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserInfoModel>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // As in getUserInfo, view is used without a null check, so a view must
                            // be attached when editBaseInfo is called.
                            view.showLoading("正在提交用户资料");
                        }

                        @Override
                        public void success(BaseModel<UserInfoModel> model) {
                            if (view == null) {
                                return;
                            }
                            // Unlike getUserInfo, a response without data gives no toast; the
                            // loader is still closed in onComplete.
                            if (model.getData() != null) {
                                view.showUserInfo(model.getData());
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            if (view == null) {
                                return;
                            }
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

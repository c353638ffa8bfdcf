/*
 * Feeds a home screen from three independent requests: the home payload, the banners for a
 * position and the sign entries for a type. Each is fetched through getInstance() on the RxJava io
 * scheduler and delivered on the Android main thread. The methods share no state apart from the
 * inherited view field, and each result goes to its own view method. Empty responses are dropped
 * silently, so the view keeps whatever it showed before. Only the sign request reports failures
 * with a toast.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.BannerModel;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.SignModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public interface TabsContract {
    interface HomeView extends BaseContract.BaseView {
        void showHomeData(HomeData data);
        void showData(List<BannerModel> data);
        void showSignData(List<SignModel> data);
    }

    public class HomePresentImpl extends BaseContract.BasePresenter<HomeView> {
        @Override
        public void initializeData(Bundle bundle) {
            super.initializeData(bundle);
        }

        public void getHomeData() {
            getInstance().home()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<HomeData>>() {
                        @Override
                        public void success(BaseModel<HomeData> model) {
                            if (view == null)
                                return;
                            // A null model is tolerated here as well as null data; either one
                            // skips the update.
                            if (model == null || model.getData() == null)
                                return;
                            view.showHomeData(model.getData());
                        }
                    });
        }

        /**
         * position is passed unchanged to getBanner.
         */
        public void getBannerData(String position) {
            getInstance().getBanner(position)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<BannerModel>>>() {
                        @Override
                        public void success(BaseModel<List<BannerModel>> model) {
                            if (view == null)
                                return;
                            // An empty list is treated like missing data, so showData always
                            // receives at least one banner.
                            if (model == null || model.getData() == null || model.getData().size() <= 0)
                                return;
                            view.showData(model.getData());
                        }
                    });
        }

        public void getSignData(String type) {
            // type is passed unchanged to getFont, and a non-empty result is shown through
            // showSignData.
            getInstance().getFont(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<SignModel>>>() {
                        @Override
                        public void success(BaseModel<List<SignModel>> model) {
                            if (view == null)
                                return;
                            if (model == null || model.getData() == null || model.getData().size() <= 0)
                                return;
                            view.showSignData(model.getData());
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // Only this request has a failure toast; failures of the home and
                            // banner requests are left to BaseObserver's own handling.
                            super.onFailed(e);
                            if (view == null)
                                return;
                            view.showToast(e.getMessage());
                        }
                    });
        }
    }
}

/*
 * Supplies the home tab's banner list: getTabConfig fetches it through getTabsList on the RxJava
 * io scheduler, switches to the Android main thread and hands the list to TabHomeView.showData.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public interface TabHomeContract {
    interface TabHomeView extends BaseContract.BaseView {
        void showData(List<HomeData.Banner> bannerList);
    }

    public class TabHomePresentImpl extends BaseContract.BasePresenter<TabHomeView> {
        @Override
        public void initializeData(Bundle bundle) {
            super.initializeData(bundle);
        }

        public void getTabConfig() {
            getInstance().getTabsList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<HomeData.Banner>>>() {
                        @Override
                        public void success(BaseModel<List<HomeData.Banner>> model) {
                            if (view == null) {
                                return;
                            }
                            // The list is passed as received, so showData may get null or an empty
                            // list. Only a cleared view stops delivery, and failures are left to
                            // BaseObserver.
                            view.showData(model.getData());
                        }
                    });
        }
    }
}

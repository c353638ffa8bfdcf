/*
 * Loads sign product details for one sign type, font or series id and passes them to the view.
 * getGoods calls signInfo on the main service and shows loading on subscribe. A non-null payload
 * goes to showGoods, while a null payload or any failure ends in a fixed toast, and completion
 * hides loading. Each callback returns early once the view is detached.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public interface GoodsContract {

    interface GoodsView extends BaseContract.BaseView{
        void showGoods(SignDetailModel model);
    }

    class GoodsPresentImpl extends BaseContract.BasePresenter<GoodsView>{

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * The caller gives the one id it has: sign type, font or series.
         */
        public void getGoods(String signType,String fontId,String seriesId){
            // All three ids are passed to signInfo unchanged, including the ones the caller leaves
            // unused.
            getInstance().signInfo(signType,fontId,seriesId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<SignDetailModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if(view == null){
                                return;
                            }
                            view.showLoading("正在查询商品详情");
                        }

                        @Override
                        public void success(BaseModel<SignDetailModel> model) {
                            if(view == null){
                                return;
                            }
                            if(model.getData()!=null){
                                view.showGoods(model.getData());
                            }
                            else{
                                // A reply with no data still counts as success, so onComplete
                                // hides the loading state after this toast.
                                view.showToast("商品信息为空");
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            if(view == null){
                                return;
                            }
                            // A fixed message replaces the error text, unlike the other
                            // presenters, which show e.getMessage().
                            view.showToast("网络不好，请刷新试试");
                        }

                        @Override
                        public void onComplete() {
                            if(view == null){
                                return;
                            }
                            view.hideLoading();
                        }
                    });
        }
    }

}

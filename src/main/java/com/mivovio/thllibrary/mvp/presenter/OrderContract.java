/*
 * Order screens use this contract to list orders by status, cancel an order and load two kinds of
 * order detail. Each presenter method builds a request from getInstance(), runs it on the RxJava
 * io scheduler, observes it on the Android main thread and passes the result to the OrderView held
 * in the inherited view field. Cancel and both detail calls open a loading indicator in
 * onSubscribe and close it in onComplete. On failure, the throwable's message is shown as a toast.
 * Cancelling does not update the view directly; instead it posts an EventBus event that other
 * components can react to.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public interface OrderContract {
    interface OrderView extends BaseContract.BaseView {
        void showOrders(List<OrderModel> models);
        /**
         * getOrderInfo calls this overload, and getRepayOrderInfo calls the OrderDetailModel
         * overload below; the compiler picks the overload from the payload's static type.
         */
        void showOrderDetail(OrderResultModel result);
        void showOrderDetail(OrderDetailModel result);
    }

    /**
     * Every callback returns without touching the view once it is gone.
     */
    public class OrderPresentImpl extends BaseContract.BasePresenter<OrderContract.OrderView> {

        @Override
        public void initializeData(Bundle bundle) {
            super.initializeData(bundle);
        }

        /**
         * status is passed unchanged to getOrderList; no loading indicator is opened here, yet
         * onComplete still calls hideLoading.
         */
        public void getOrders(int status) {
            getInstance().getOrderList(status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<OrderModel>>>() {
                        @Override
                        public void success(BaseModel<List<OrderModel>> model) {
                            if (view == null) {
                                return;
                            }
                            // The list is forwarded as received, so the view must accept a null or
                            // empty list.
                            view.showOrders(model.getData());
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // Base failure handling runs first, and then the throwable's message
                            // is shown as a toast if the view still exists; that message can be
                            // null.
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
                            // In RxJava onComplete follows a successful emission, so the indicator
                            // is hidden after showOrders has run.
                            view.hideLoading();
                        }
                    });
        }

        /**
         * orderId goes straight to orderDel; the result payload is ignored, and only the success
         * signal is used.
         */
        public void cancelOrder(String orderId) {
            getInstance().orderDel(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // RxJava's subscribeOn signals onSubscribe on the thread that calls
                            // cancelOrder, before any work moves to io. view is used here without
                            // a null check, so cancelOrder must be called while a view is
                            // attached.
                            view.showLoading("正在取消订单");
                        }

                        @Override
                        public void success(BaseModel<Object> model) {
                            // Instead of updating this view, the presenter posts an ObjectEvent
                            // carrying code 10 to the default EventBus, and subscribers elsewhere
                            // react to it.
                            EventBus.getDefault().post(new ObjectEvent(10));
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
         * Loads the detail for one order; if the response has no data, a toast is shown instead of
         * calling showOrderDetail.
         */
        public void getOrderInfo(String orderId) {
            getInstance().getOrderInfo(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<OrderResultModel>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // null is passed as the loading text, so the view decides what to
                            // show; as in cancelOrder, a view must be attached when this method is
                            // called.
                            view.showLoading(null);
                        }

                        @Override
                        public void success(BaseModel<OrderResultModel> model) {
                            if (view == null) {
                                return;
                            }
                            if (model.getData() != null) {
                                view.showOrderDetail(model.getData());
                            } else {
                                // A successful response with null data is reported to the user as
                                // a failure, and onComplete still hides the loader afterwards.
                                view.showToast("订单信息获取失败！");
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
         * Follows the same flow as getOrderInfo but calls repayOrderInfo, and its OrderDetailModel
         * payload selects the other showOrderDetail overload.
         */
        public void getRepayOrderInfo(String orderId) {
            getInstance().repayOrderInfo(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<OrderDetailModel>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            view.showLoading(null);
                        }

                        @Override
                        public void success(BaseModel<OrderDetailModel> model) {
                            if (view == null) {
                                return;
                            }
                            if (model.getData() != null) {
                                view.showOrderDetail(model.getData());
                            } else {
                                view.showToast("订单信息获取失败！");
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

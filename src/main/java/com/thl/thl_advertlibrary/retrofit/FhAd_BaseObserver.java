/*
 * Base RxJava observer that ignores subscribe and complete and logs errors instead of throwing.
 * The Disposable is not kept, so requests cannot be cancelled through it.
 */
package com.thl.thl_advertlibrary.retrofit;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 广告库请求的观察者：子类只需实现onNext，其余默认只记日志
 */
public abstract class FhAd_BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("FhAd_BaseObserver", "onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}

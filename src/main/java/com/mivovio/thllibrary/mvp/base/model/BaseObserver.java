package com.mivovio.thllibrary.mvp.base.model;

import android.util.Log;

import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.base.BaseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Observer of one server reply. A success envelope goes to success; any other envelope becomes
 * an ApiException carrying the server's msg and goes to onError, like a network error. onError
 * hands the error to onFailed and then calls onComplete, so onComplete runs once on every path.
 * A "token invalid" reply also posts ObjectEvent(9000) (log out).
 */
public abstract class BaseObserver<T extends BaseModel<?>> implements Observer<T> {
    private static final String TAG = "BaseObserver";
    /** Set when onNext turned a failed envelope into onError: Rx still calls onComplete then. */
    private boolean replyFailed;

    public abstract void success(T model);

    /** Failure hook: logs only; callers show e.getMessage() themselves. */
    public void onFailed(Throwable e) {
        Log.w(TAG, "request failed: " + e);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t.isSuccess()) {
            success(t);
            return;
        }
        if (t.getCode() == BaseModel.CODE_TOKEN_INVALID) {
            EventBus.getDefault().post(new ObjectEvent(9000));
        }
        replyFailed = true;
        onError(new ApiException(t.getCode(), t.getMsg()));
    }

    @Override
    public void onError(Throwable e) {
        onFailed(e);
        if (!replyFailed) {
            onComplete();
        }
    }

    @Override
    public void onComplete() {
    }

    /** A reply whose code is not success; the message is the server's msg. */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg == null ? "请求失败(" + code + ")" : msg);
            this.code = code;
        }
    }
}

/*
 * Chains the callbacks so a subclass can override any one method in each chain: an item passes
 * through onNext, onSuccess, onResult and onResponse to handleResult, which does nothing, and an
 * error passes through onError and onFailure to handleError, which prints the stack trace.
 */
package com.bravatro.deepfashion.model.api;

import android.content.Context;

/**
 * 请求结果回调，由 RequestHelper 在主线程调用。
 * 子类覆盖其中一组方法即可：onNext/onError、onSuccess/onFailure、onResult、onResponse、handleResult/handleError；
 * 未覆盖的方法依次交给下一个。
 */
public abstract class ResultSubscriber<T> {

    protected Context mContext;

    public ResultSubscriber(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Overriding a method early in a chain cuts off every later method unless the override calls
     * super.
     */
    protected void onNext(T t) {
        onSuccess(t);
    }

    protected void onSuccess(T t) {
        onResult(t);
    }

    protected void onResult(T t) {
        onResponse(t);
    }

    protected void onResponse(T t) {
        handleResult(t);
    }

    protected void handleResult(T t) {
    }

    protected void onError(Throwable e) {
        onFailure(e);
    }

    protected void onFailure(Throwable e) {
        handleError(e);
    }

    protected void handleError(Throwable e) {
        e.printStackTrace();
    }
}

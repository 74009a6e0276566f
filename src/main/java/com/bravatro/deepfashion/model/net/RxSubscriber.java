/*
 * Adapts an RxJava Subscriber to two abstract hooks: onNext and onError forward each value or
 * error to _onNext and _onError, while completion is ignored.
 */
package com.bravatro.deepfashion.model.net;

import android.content.Context;

import rx.Subscriber;

/**
 * 订阅者：子类实现 _onNext / _onError
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    /**
     * Set once by the constructor; getContext returns it unchanged.
     */
    protected Context mContext;

    public RxSubscriber(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(Throwable e);
}

/*
 * Applies the same scheduling as RequestHelper, subscribing on io and observing on the main
 * thread, but takes a plain RxJava Subscriber and registers the subscription nowhere. The list and
 * page variants only pass through, so they differ only in the envelope type the caller's generic
 * parameter names.
 */
package com.bravatro.deepfashion.model.net;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在 io 线程请求，在主线程把结果（BaseResultBean 等）交给订阅者
 */
public class RxManager {

    private static RxManager mInstance;

    /**
     * The singleton holds no state, and the implicit public constructor still allows other
     * instances that behave the same way.
     */
    public static synchronized RxManager getInstance() {
        if (mInstance == null) {
            mInstance = new RxManager();
        }
        return mInstance;
    }

    /**
     * The returned Subscription is the only handle for cancelling the request, so the caller must
     * keep it.
     */
    public <T> Subscription getHttpResult(Observable<T> observable, Subscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //BaseResultListBean
    public <T> Subscription getHttpListResult(Observable<T> observable, Subscriber<T> subscriber) {
        return getHttpResult(observable, subscriber);
    }

    //BaseResultBean<BaseResultPageBean>
    public <T> Subscription getHttpPageResult(Observable<T> observable, Subscriber<T> subscriber) {
        return getHttpResult(observable, subscriber);
    }
}

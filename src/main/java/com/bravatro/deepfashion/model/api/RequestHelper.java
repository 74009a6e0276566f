/*
 * Runs a request Observable on the io scheduler and hands its results to a ResultSubscriber on the
 * Android main thread: each item goes to onNext and a failure goes to onError. Both static
 * factories build a helper around an owner object. At execute time, an owner that is a
 * CompositeSubscription receives the new subscription, so unsubscribing or clearing that composite
 * cancels the request. Every public request method passes straight through to execute, so they
 * differ only in name.
 */
package com.bravatro.deepfashion.model.api;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 在 io 线程请求，结果在主线程交给 ResultSubscriber。
 * owner 为 CompositeSubscription 时请求加入其中，随它取消。
 */
public class RequestHelper {

    /**
     * Consulted only by the CompositeSubscription check in execute; its type is not checked when
     * the helper is built.
     */
    private final Object mOwner;

    private RequestHelper(Object owner) {
        mOwner = owner;
    }

    public static RequestHelper with(Object owner) {
        return new RequestHelper(owner);
    }

    public static RequestHelper bind(Object owner) {
        return new RequestHelper(owner);
    }

    /**
     * Subscribing here starts the request at once, so the Subscription is already live when it is
     * returned or added to the owner.
     */
    public <T> Subscription execute(Observable<T> observable, final ResultSubscriber<? super T> subscriber) {
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    // Completion is dropped because ResultSubscriber has no completion callback,
                    // so an Observable that completes without emitting an item produces no
                    // callback at all.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(T t) {
                        subscriber.onNext(t);
                    }
                });
        // Any other owner, null included, leaves the subscription unregistered, and the returned
        // Subscription is then the only way to cancel it.
        if (mOwner instanceof CompositeSubscription) {
            ((CompositeSubscription) mOwner).add(subscription);
        }
        return subscription;
    }

    public <T> Subscription request(Observable<T> observable, ResultSubscriber<? super T> subscriber) {
        return execute(observable, subscriber);
    }

    public <T> Subscription requestList(Observable<T> observable, ResultSubscriber<? super T> subscriber) {
        return execute(observable, subscriber);
    }

    public <T> Subscription subscribe(Observable<T> observable, ResultSubscriber<? super T> subscriber) {
        return execute(observable, subscriber);
    }

    public <T> Subscription subscribePaged(Observable<T> observable, ResultSubscriber<? super T> subscriber) {
        return execute(observable, subscriber);
    }

    public <T> Subscription subscribeSilently(Observable<T> observable, ResultSubscriber<? super T> subscriber) {
        return execute(observable, subscriber);
    }

    public <T> Subscription send(Observable<T> observable, ResultSubscriber<? super T> subscriber) {
        return execute(observable, subscriber);
    }
}

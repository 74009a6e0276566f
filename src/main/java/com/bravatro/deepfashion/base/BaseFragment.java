/*
 * Gives each fragment one CompositeSubscription, cleared when its view is destroyed and returned
 * by every request getter below. It also fixes a start-up order: layout, view binding, then the
 * three init hooks.
 */
package com.bravatro.deepfashion.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import rx.subscriptions.CompositeSubscription;

/**
 * Base for fragments: inflates getFragmentContentView(), binds its views, then calls doInitView.
 * Other-version fragments give getLayoutId() and one of initView/initViews/initData instead.
 */
public abstract class BaseFragment extends Fragment {
    // 其他版本的请求句柄（各名字见下）：RequestHelper.with/bind 把请求加进来，视图销毁时取消
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getFragmentContentView falls back to getLayoutId, which returns 0 unless overridden. A
        // subclass must override one of them, because inflating layout id 0 fails.
        View view = inflater.inflate(getFragmentContentView(), container, false);
        // Binding happens before the view is returned, so bound fields are set by the time
        // onViewCreated runs the init hooks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doInitView();
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes everything added so far but leaves the composite usable. A fragment
        // whose view is created again can therefore add new requests to it, which unsubscribe()
        // would not allow.
        mSubscriptions.clear();
        super.onDestroyView();
    }

    public int getFragmentContentView() {
        return getLayoutId();
    }

    public void doInitView() {
        // All three hooks run, in this order, and each default body is empty, so a subclass
        // overrides whichever it uses.
        initView();
        initViews();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * This getter and every one after it down to getLifecycleOwner return the same composite, so
     * requests added under any name are cleared together.
     */
    public CompositeSubscription getCompositeSubscription() {
        return mSubscriptions;
    }

    public CompositeSubscription getLifecycleProvider() {
        return mSubscriptions;
    }

    public CompositeSubscription getRequestContext() {
        return mSubscriptions;
    }

    public CompositeSubscription getRequestScope() {
        return mSubscriptions;
    }

    public CompositeSubscription getRequestOwner() {
        return mSubscriptions;
    }

    public CompositeSubscription getRxLifecycle() {
        return mSubscriptions;
    }

    public CompositeSubscription getLifecycleOwner() {
        return mSubscriptions;
    }

    /**
     * Shows the page with this FragmentActivity id (FRA_*) in the hosting FragmentActivity.
     */
    public void startToFragment(int fragmentId) {
        ((FragmentActivity) getActivity()).setContent(fragmentId);
    }
}

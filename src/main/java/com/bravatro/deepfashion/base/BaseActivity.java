/*
 * Gives each screen a shared shell around its own layout. onCreate sets a common base layout,
 * registers the activity with RhApp, inflates the subclass layout from getContentView into the
 * content frame, binds views and finally calls initViews. Subclasses can show or hide a loading
 * overlay and set a shortened title. One CompositeSubscription, returned by several getters,
 * collects subscriptions and is cleared when the activity is destroyed.
 */
package com.bravatro.deepfashion.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;
import com.zhy.autolayout.AutoLayoutActivity;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AutoLayoutActivity{
    private RelativeLayout mLoadingRl;
    private TextView mTitleTv;
    // 其他版本的请求句柄（各名字见下）：RequestHelper.with/bind 把请求加进来，页面销毁时取消
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        RhApp.addToActivityStack(this);
        FrameLayout mRootView = (FrameLayout) findViewById(R.id.frame_base_content);
        mLoadingRl=(RelativeLayout)this.findViewById(R.id.loadingRl);
        // attachToRoot is false, so inflate returns the subclass layout's own root. That root is
        // then added once, explicitly, while still taking its layout params from the frame.
        View contentView = LayoutInflater.from(this).inflate(getContentView(), mRootView, false);
        mRootView.addView(contentView);

        mTitleTv= (TextView) findViewById(R.id.tv_title);

        // Binding happens after the subclass layout is added so its views can be found. initViews
        // runs last, so bound fields are ready when it runs.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes every held subscription before super.onDestroy, so no callback
        // reaches the destroyed activity.
        mSubscriptions.clear();
        super.onDestroy();
    }

    public CompositeSubscription getCompositeSubscription() {
        return mSubscriptions;
    }

    public CompositeSubscription getLifecycleProvider() {
        return mSubscriptions;
    }

    public CompositeSubscription getRequestContext() {
        return mSubscriptions;
    }

    public CompositeSubscription getRequestTag() {
        return mSubscriptions;
    }

    public CompositeSubscription bindLifecycle() {
        return mSubscriptions;
    }

    protected abstract int getContentView();

    public abstract void initViews();

    public void startLoading() {
        // findViewById gives null if the base layout lacks the overlay. In that case the call does
        // nothing.
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title){
        // title must not be null. A title longer than 15 characters keeps its first 14 plus "...",
        // so a 20-character title is shown as 17 characters.
        if(title.length()>15){
            title=title.substring(0,14)+"...";
        }
        mTitleTv.setText(title);
    }

}

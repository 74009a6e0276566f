package com.bravatro.deepfashion.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravatro.deepfashion.R;

/**
 * 带标题栏和加载视图的Activity基类
 */
public abstract class BaseLayoutActivity extends BaseActivity {
    private RelativeLayout mLoadingRl, fullScreenLoadingRl;
    private TextView mTitleTv;
    private ImageView mIvLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // base activity已经将UI放在了content范围内
        setContentView(R.layout.activity_base);
        // Everything after this line depends on activity_base being set first, since the frame and
        // loading views are looked up in it.
        RhApp.addToActivityStack(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_base_content);
        mLoadingRl = (RelativeLayout) findViewById(R.id.loadingRl);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        fullScreenLoadingRl = (RelativeLayout) findViewById(R.id.rl_full_screen_loading);
        // The layout is inflated with the frame as parent but not attached, so its layout params
        // come from the frame, and then it is added once.
        View view = LayoutInflater.from(this).inflate(getLayoutId(), frameLayout, false);
        frameLayout.addView(view);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        // Binding runs after the subclass layout is added, so its views can be found. initViews
        // runs last, so subclasses see bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    public void startLoading() {
        if (null != mLoadingRl) {
            mLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (null != mLoadingRl) {
            mLoadingRl.setVisibility(View.GONE);
        }
    }

    //------------------- 全屏加载动画 status: open  -------------------
    public void showFullScreenLoading() {
        // Only switches from GONE. A view left INVISIBLE stays unchanged here and in
        // hideFullScreenLoading.
        if (null != fullScreenLoadingRl && fullScreenLoadingRl.getVisibility() == View.GONE) {
            fullScreenLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    public void hideFullScreenLoading() {
        if (null != fullScreenLoadingRl && fullScreenLoadingRl.getVisibility() == View.VISIBLE) {
            fullScreenLoadingRl.setVisibility(View.GONE);
        }
    }
    //------------------- 全屏加载动画 status: close -------------------

    protected abstract int getLayoutId();

    public abstract void initViews();

    /**
     * The title must not be null. Over 15 characters it is cut to 14 plus "...", so 20 characters
     * become 17.
     */
    public void setTitle(String title) {
        if (title.length() > 15) {
            title = title.substring(0, 14) + "...";
        }
        mTitleTv.setText(title);
    }
}

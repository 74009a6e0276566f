/*
 * Hosts a collapsing header above a strip of nine tabs, each a NewBlogFragment told apart only by
 * its index argument. onCreate makes the status bar translucent, binds the views, reads the
 * showJapan flag and measures the status bar height. initViews then builds the pager and uses that
 * height for margins. An AppBarLayout offset listener switches the status bar icon style and,
 * through updateToolbarStyle, swaps between a white toolbar when fully collapsed and a transparent
 * one otherwise. toolbarState records the current style so that each switch is applied only once.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.TabPagerAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.fragment.NewBlogFragment;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.widget.IconFontTextView;

import java.util.ArrayList;

public class NewBlogActivity extends com.zhy.autolayout.AutoLayoutActivity {


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_blog_title)
    TextView mTvBlogTitle;
    @Bind(R.id.tv_search_blog)
    TextView mTvSearchBlog;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_back)
    IconFontTextView mTvBack;
    @Bind(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tl_home)
    SlidingTabLayout mTlHome;
    @Bind(R.id.vp_home)
    ViewPager mVpHome;
    /**
     * Starts at 1, so the first offset callback while the header is expanded applies style 2.
     */
    private int toolbarState = 1;//标题栏状态 1:白色背景 ; 2:全透明白字
    private int statusBarHeight;
    /**
     * Each title's index is both its tab position and its fragment's new_blog_arg. Index 2 is the
     * tab opened when showJapan is set.
     */
    private String[] tabTitles = {"推荐", "人气Top", "日系", "韩系", "中国", "欧美", "服装", "图片素材", "灵感源"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    boolean showJapanTab;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // On API 21 and above the header draws under a translucent status bar. statusBarHeight
        // margins then push the toolbar and title back below it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_new_blog);
        // Binding must come before initViews, which reads the bound fields.
        ButterKnife.bind(this);
        showJapanTab = getIntent().getBooleanExtra("showJapan",false);
        RhApp.addToActivityStack(this);
        // Measured before initViews, which needs it for the toolbar and title margins.
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        initViews();

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mTlHome.getLayoutParams();
        // A negative top margin of the status bar height pulls the tab strip up by that amount.
        params.setMargins(0, -statusBarHeight, 0, 0);
        // A zero duration makes the collapsing scrim switch at once instead of fading.
        mCollapsingToolbarLayout.setScrimAnimationDuration(0);
    }

    public void initViews() {
        // One fragment is created per title, carrying its index i under "new_blog_arg".
        for (int i = 0; i < tabTitles.length; i++) {
            NewBlogFragment homeFragment = new NewBlogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("new_blog_arg",i);
            homeFragment.setArguments(bundle);
            mFragments.add(homeFragment);
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),tabTitles,mFragments,true);
        mVpHome.setAdapter(adapter);

        // Passing the titles keeps the tab labels and the pager pages in the same order.
        mTlHome.setViewPager(mVpHome, tabTitles);

        if(showJapanTab){
            mVpHome.setCurrentItem(2);
        }
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The light-status-bar flag needs API 23. Any scroll away from fully expanded gets
                // dark status bar icons, and full expansion goes back to the stable layout without
                // them.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (verticalOffset != 0) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }

                // Ratio of scroll to range. For example, an offset of -300 with a range of 300
                // gives 1 and the white style 1, while -150 gives 0.5 and the transparent style 2.
                if (Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange() >= 1) {
                    updateToolbarStyle(1);
                } else {
                    updateToolbarStyle(2);
                }
            }
        });

        mAppBarLayout.setFitsSystemWindows(true);
        mAppBarLayout.setClipToPadding(true);

        // The toolbar and the blog title are each given a top margin of statusBarHeight, so they
        // sit below the translucent status bar.
        CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        toolbarLayoutParams.topMargin = statusBarHeight;
        mToolbar.setLayoutParams(toolbarLayoutParams);

        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) mTvBlogTitle.getLayoutParams();
        titleLayoutParams.topMargin = statusBarHeight;
        mTvBlogTitle.setLayoutParams(titleLayoutParams);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this page's name in RhApp each time it returns to the foreground.
        RhApp.setLastPage("recommend_blogger");
    }

    /**
     * 更新标题栏样式
     * @param state 状态 1:白色背景 ; 2:全透明白字
     */
    private void updateToolbarStyle(final int state) {
        // Posting runs the style change on a later main-thread turn, outside the offset callback
        // that asked for it.
        mAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                // Each style applies only when switching from the other: reapplying one (its setText
                // asks for a new layout, which calls back here) would lay the page out again and again.
                if (state == 1 && toolbarState == 2) {
                    toolbarState = 1;
                    mToolbar.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xff));
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvSearchBlog.setVisibility(View.GONE);
                    // The hidden search label is blanked, and the collapsing title stays a single
                    // space in both styles.
                    mTvSearchBlog.setText(" ");
                    mCollapsingToolbarLayout.setTitle(" ");
                    mTvBack.setTextColor(getResources().getColor(R.color.color_oneTwo));

                } else if (state == 2 && toolbarState != 2) {
                    toolbarState = 2;
                    mToolbar.setBackgroundColor(Color.argb(0x00, 0xff, 0xff, 0xff));
                    mTvSearchBlog.setVisibility(View.VISIBLE);
                    mCollapsingToolbarLayout.setTitle(" ");
                    mTvSearchBlog.setText("搜博主");
                    mTvTitle.setVisibility(View.GONE);
                    // The back icon turns white to stand out over the transparent toolbar, and
                    // turns dark again in style 1.
                    mTvBack.setTextColor(getResources().getColor(R.color.rhWhite));
                }
            }
        });
    }

    @OnClick(R.id.fl_back)
    public void onMFlBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_search_blog)
    public void onMFlSearchClicked() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type",2);
        startActivity(intent);
    }


    @OnClick(R.id.tv_title)
    public void onMTvMyInsFollowClicked() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type",2);
        startActivity(intent);
    }
}

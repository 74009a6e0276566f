/*
 * Hosts three BlogFragment pages in a ViewPager with matching sliding tabs, and forwards a tap on
 * the select view to the page currently showing. initViews creates the fragments with arguments 1,
 * 2 and 3 and adds them in the same order as mTitles. This keeps pager position, tab title and
 * fragment field lined up, and tvChoose relies on that order.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FragmentAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.fragment.BlogFragment;

import java.util.ArrayList;

public class BlogActivity extends BaseActivity {
    @Bind(R.id.tl_blog)
    SlidingTabLayout mBlogTl;
    @Bind(R.id.vp_blog)
    ViewPager mBlogVp;
    /**
     * Each title's index must equal the pager position of the fragment it labels.
     */
    private String[] mTitles = {"服装", "图案素材", "灵感源"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Activity mActivity;
    private BlogFragment mClothingFragment;
    private BlogFragment mInspirationFragment;
    private BlogFragment mPictureFragment;
    @Override
    protected int getContentView() {
        return R.layout.activity_blog;
    }

    @Override
    public void initViews() {
        setTitle("博主推荐");
        mActivity = this;
        mClothingFragment = BlogFragment.newInstance(1);
        mFragments.add(mClothingFragment);
        mPictureFragment = BlogFragment.newInstance(2);
        mFragments.add(mPictureFragment);
        mInspirationFragment = BlogFragment.newInstance(3);
        mFragments.add(mInspirationFragment);
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mBlogVp.setAdapter(mAdapter);
        mBlogTl.setViewPager(mBlogVp, mTitles);
        // A limit of 2 with three pages keeps every fragment alive whichever page is showing.
        mBlogVp.setOffscreenPageLimit(2);
    }
    @OnClick(R.id.fl_back)
    public void actBack(){
        finish();
    }
    @OnClick(R.id.tv_select)
    public void tvChoose(){
        // Position 0 is clothing, 1 is picture material and 2 is inspiration, following the order
        // of the adds above.
        int currentItem = mBlogVp.getCurrentItem();
        switch (currentItem){
            case 0:
                mClothingFragment.onChooseClick();
                break;
            case 1:
                mPictureFragment.onChooseClick();
                break;
            case 2:
                mInspirationFragment.onChooseClick();
                break;
            // With only three pages, the pager never reports any other index.
            default:
                break;
        }
    }
}

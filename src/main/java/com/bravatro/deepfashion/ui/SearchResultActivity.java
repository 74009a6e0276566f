/*
 * Result screen for one search term: four tabbed result pages each receive the term from the
 * "text" extra. initViews builds the pages and opens the tab given by the "type" extra, and mType
 * then follows whichever tab the user selects. Tapping the search text or the clear icon reopens
 * SearchActivity with that tab index, plus the current term for the text, and closes this screen,
 * so the tab survives the round trip.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.TabPagerAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.fragment.SearchBlogglerFragment;
import com.bravatro.deepfashion.fragment.SearchOmnibusFragment;
import com.bravatro.deepfashion.fragment.SearchPictureFragment;
import com.bravatro.deepfashion.fragment.SearchUserFragment;

import java.util.ArrayList;

public class SearchResultActivity extends BaseLayoutActivity {
    @Bind(R.id.et_search)
    TextView mEtSearch;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.tl_search)
    SlidingTabLayout mTlSearch;
    @Bind(R.id.vp_notifi)
    ViewPager mVpNotifi;
    /**
     * Titles are matched to mFragments by index, so their order must follow the order in which the
     * fragments are added below.
     */
    private String[] tabTitles = new String[]{"图片", "精选集", "INS博主", "用户"};
    private ArrayList<Fragment> mFragments;
    private String searchText;
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews() {
        RhApp.setLastPage("pic_search_result");
        Intent intent = getIntent();
        searchText = intent.getStringExtra("text");
        mType = intent.getIntExtra("type", 0);
        mFragments = new ArrayList<>();
        SearchPictureFragment pictureFragment = new SearchPictureFragment();
        SearchOmnibusFragment omnibusFragment = new SearchOmnibusFragment();
        SearchBlogglerFragment bloggerFragment = new SearchBlogglerFragment();
        SearchUserFragment userFragment = new SearchUserFragment();
        // One Bundle is shared by all four fragments; each reads the same "text" argument.
        Bundle bundle = new Bundle();
        bundle.putString("text", searchText);
        pictureFragment.setArguments(bundle);
        omnibusFragment.setArguments(bundle);
        bloggerFragment.setArguments(bundle);
        userFragment.setArguments(bundle);
        mFragments.add(pictureFragment);
        mFragments.add(omnibusFragment);
        mFragments.add(bloggerFragment);
        mFragments.add(userFragment);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments);
        mVpNotifi.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page alive once created, so switching tabs
        // never tears one down.
        mVpNotifi.setOffscreenPageLimit(3);
        mTlSearch.setViewPager(mVpNotifi, tabTitles);
        mEtSearch.setText(searchText);
        // Called after setViewPager, so the tab strip and pager are linked when the starting tab
        // is chosen; the default 0 opens the first tab.
        mTlSearch.setCurrentTab(mType);
        mVpNotifi.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept current so onViewClicked forwards the tab the user is looking at.
                mType = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * iv_clear reopens the search screen without the term, so its input starts empty, while
     * et_search sends the term back for editing. Both finish this screen, so Back from the new
     * search screen goes past it.
     */
    @OnClick({R.id.fl_back, R.id.et_search, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                startActivity(new Intent(SearchResultActivity.this, SearchActivity.class).putExtra("type", mType));
                finish();
                break;
            case R.id.et_search:
                startActivity(new Intent(SearchResultActivity.this, SearchActivity.class)
                        .putExtra("text", searchText).putExtra("type", mType));
                finish();
                break;
            case R.id.fl_back:
                finish();
                break;
        }
    }
}

/*
 * Shows search results for one term as two tabs, paged by a ViewPager and labelled by a sliding
 * tab strip. Each tab is a fragment given the term under the "text" argument. The term comes from
 * the "text" intent extra set by MineSearchActivity. Tapping the search field or the clear icon
 * returns to the search screen, with or without the term, and closes this one.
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
import com.bravatro.deepfashion.fragment.MineSearchOmnibusFragment;
import com.bravatro.deepfashion.fragment.mine.MineSearchSubscriFragment;

import java.util.ArrayList;

public class MineSearchResultActivity extends BaseLayoutActivity {

    @Bind(R.id.et_search)
    TextView mEtSearch;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.tl_search)
    SlidingTabLayout mTlSearch;
    @Bind(R.id.vp_notifi)
    ViewPager mVpNotifi;

    /**
     * Titles must match the fragments added in initViews in order and count, since both the pager
     * adapter and the tab strip get this array.
     */
    private String[] tabTitles = {"精选集", "INS博主"};
    private ArrayList<Fragment> mFragments;
    private String searchText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews() {
        searchText = getIntent().getStringExtra("text");
        mFragments = new ArrayList<>();
        MineSearchOmnibusFragment omnibusFragment = new MineSearchOmnibusFragment();
        MineSearchSubscriFragment subscriptionFragment = new MineSearchSubscriFragment();
        // One Bundle serves as the arguments of both fragments, so both read the same term.
        Bundle bundle = new Bundle();
        bundle.putString("text", searchText);
        omnibusFragment.setArguments(bundle);
        subscriptionFragment.setArguments(bundle);
        mFragments.add(omnibusFragment);
        mFragments.add(subscriptionFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments);
        mVpNotifi.setAdapter(adapter);
        // The tab strip is attached after the pager has its adapter, so it can build one tab per
        // page.
        mTlSearch.setViewPager(mVpNotifi, tabTitles);
        mEtSearch.setText(searchText);
    }

    @OnClick({R.id.fl_back, R.id.et_search, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.et_search:
                // Reopens the search screen pre-filled with the current term so it can be edited.
                Intent intent = new Intent(this, MineSearchActivity.class);
                intent.putExtra("text", searchText);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_clear:
                // No extra is passed, so the search screen opens with an empty field.
                startActivity(new Intent(this, MineSearchActivity.class));
                finish();
                break;
        }
    }
}

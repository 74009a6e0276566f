/*
 * Builds the picture-library screen as three tabs, each a PicClassFragment for type 0, 1 or 2,
 * paged by a ViewPager under a sliding tab strip. The titles and the fragment list are aligned by
 * index, and an offscreen limit of 2 keeps all three pages attached while the user switches tabs.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FragmentAdapter;
import com.bravatro.deepfashion.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库
 */
public class PictureFragment extends BaseFragment {
    @Bind(R.id.st_picture_top)
    SlidingTabLayout mTopStL;
    @Bind(R.id.vp_picture_bottom)
    ViewPager mBottomVp;

    @Override
    public void doInitView() {
        String[] titles = new String[]{"品类", "纹理", "面料"};
        List<Fragment> fragList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            fragList.add(PicClassFragment.newInstance(i));
        }
        // Pages nested inside this fragment are given the child fragment manager, which ties their
        // lifecycle to this fragment.
        FragmentAdapter mPagerAdapter = new FragmentAdapter(getChildFragmentManager(), titles, fragList);
        mBottomVp.setAdapter(mPagerAdapter);
        mTopStL.setViewPager(mBottomVp, titles);
        mBottomVp.setOffscreenPageLimit(2);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_picture;
    }
}

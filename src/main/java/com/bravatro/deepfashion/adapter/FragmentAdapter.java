/*
 * Supplies fragment pages to a ViewPager from a fixed list, with tab titles taken from a parallel
 * array. The page count comes from the fragment list alone, so the title array may be shorter and
 * missing titles come back empty.
 */
package com.bravatro.deepfashion.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    //界面列表
    private List<Fragment> mFragmentList;

    /**
     * Defaults to an empty array, so getPageTitle only sees a null title array if the constructor
     * is given one.
     */
    private String[] mTitle = new String[0];

    public FragmentAdapter(FragmentManager fm, String[] titleList, List<Fragment> fragmentList) {
        super(fm);
        this.mTitle = titleList;
        this.mFragmentList = fragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Guards against a short title array. For example, with 3 fragments and 2 titles, position
        // 2 returns an empty string instead of throwing.
        if (position >= mTitle.length)
            return "";
        return mTitle[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}

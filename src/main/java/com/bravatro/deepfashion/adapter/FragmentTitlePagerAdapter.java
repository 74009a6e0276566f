package com.bravatro.deepfashion.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Titled fragment pages whose fragments can be dropped from the manager before a new set is shown.
 */
public class FragmentTitlePagerAdapter extends FragmentAdapter {
    private FragmentManager mFm;
    private List<Fragment> mFragments;

    public FragmentTitlePagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
        mFm = fm;
        mFragments = fragments;
    }

    /**
     * The flag some callers pass has no use visible in their code; it is accepted and ignored.
     */
    public FragmentTitlePagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments, boolean flag) {
        this(fm, titles, fragments);
    }

    /**
     * Removes the current pages from the manager, so a new adapter's pages are created afresh.
     */
    public void reset() {
        FragmentTransaction tx = mFm.beginTransaction();
        for (Fragment fragment : mFragments) {
            tx.remove(fragment);
        }
        tx.commitNowAllowingStateLoss();
    }
}

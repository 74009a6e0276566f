package com.bravatro.deepfashion.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Titled fragment pages (the other versions' name for FragmentAdapter).
 */
public class TabPagerAdapter extends FragmentAdapter {

    public TabPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm, titles, fragments);
    }

    /**
     * The flag some callers pass has no use visible in their code; it is accepted and ignored.
     */
    public TabPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments, boolean flag) {
        super(fm, titles, fragments);
    }
}

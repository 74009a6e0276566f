/*
 * Passes the given fragments to FragmentAdapter with an empty title array, one page per fragment
 * and no titles supplied.
 */
package com.bravatro.deepfashion.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Untitled fragment pages, one per picture detail.
 */
public class DetailPagerAdapter extends FragmentAdapter {

    public DetailPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, new String[0], fragments);
    }
}

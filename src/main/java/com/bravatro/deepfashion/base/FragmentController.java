/*
 * Builds a new bottom-tab fragment for one of four tag strings, with no caching, so every call
 * makes a fresh instance. A tag matching none returns null. A null tag throws, because tag is the
 * receiver of equals.
 */
package com.bravatro.deepfashion.base;

import android.support.v4.app.Fragment;

import com.bravatro.deepfashion.fragment.HomeFragment;
import com.bravatro.deepfashion.fragment.MineFragment;
import com.bravatro.deepfashion.fragment.PictureFragment;
import com.bravatro.deepfashion.fragment.SubscriFragment;

public class FragmentController {
    public final static String HOME = "home";
    public final static String PICTURE = "picture";
    public final static String SUBSCRI = "subscri";
    public final static String MINE = "mine";
    public static Fragment newInstance(String tag) {
        Fragment fragment = null;
        if (tag.equals(HOME)) {
            fragment = new HomeFragment();
        } else if (tag.equals(PICTURE)) {
            fragment = new PictureFragment();
        } else if (tag.equals(SUBSCRI)) {
            fragment = new SubscriFragment();
        } else if (tag.equals(MINE)) {
            fragment = new MineFragment();
        }
        return fragment;
    }
}

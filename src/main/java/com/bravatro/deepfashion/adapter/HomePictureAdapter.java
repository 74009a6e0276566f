package com.bravatro.deepfashion.adapter;

import android.app.Activity;

/**
 * Picture feed of the other versions' list page: PictureAdapter plus the name of the shown tag.
 */
public class HomePictureAdapter extends PictureAdapter {
    private String mTagName;

    /**
     * from is passed on as PictureAdapter's source; pageName and sourceType only named the page for
     * tracking, which this version does not do.
     */
    public HomePictureAdapter(Activity activity, int layoutResId, String from, String pageName, String sourceType) {
        super(activity, layoutResId, from);
    }

    public void setTagName(String tagName) {
        mTagName = tagName;
    }
}

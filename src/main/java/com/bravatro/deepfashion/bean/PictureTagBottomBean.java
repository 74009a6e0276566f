/*
 * Carries one tag entry (an index, a tag string and a media URL string) that also declares its own
 * view type, so a multi-type list adapter can render tags in different layouts.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PictureTagBottomBean implements MultiItemEntity {

    private int index;
    private String tag;
    private String tagMediaUrl;
    private int itemType;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagMediaUrl() {
        return tagMediaUrl;
    }

    public void setTagMediaUrl(String tagMediaUrl) {
        this.tagMediaUrl = tagMediaUrl;
    }

    /**
     * Required by MultiItemEntity; returns the value last passed to setItemType, or 0 if none was
     * set.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

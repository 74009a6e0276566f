/*
 * Pairs a tag string with a selected flag that starts false; nothing here keeps selections
 * exclusive.
 */
package com.bravatro.deepfashion.bean;

public class SortStatusBean {

    private String tag;
    private boolean selected;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds one sort option's display name with a selected flag that callers flip; nothing here keeps
 * only one option selected.
 */
package com.bravatro.deepfashion.bean;

public class ShowSortBean {

    private String sortName;
    private boolean selected;

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

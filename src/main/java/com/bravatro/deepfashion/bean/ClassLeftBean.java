/*
 * One left-column entry: an int icon value, a name, a tag id and a check flag that starts false.
 */
package com.bravatro.deepfashion.bean;

public class ClassLeftBean {

    private int icon;
    private String name;
    private int tagId;
    /**
     * Each object keeps its own flag; nothing here clears other entries when one is set, so any
     * single-selection rule must live in the caller.
     */
    private boolean check;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

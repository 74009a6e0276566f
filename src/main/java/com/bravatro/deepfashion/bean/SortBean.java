/*
 * Pairs a display string with an int index. An index that was never set reads 0, the same as a
 * real first position.
 */
package com.bravatro.deepfashion.bean;

public class SortBean {

    private String content;
    private int index;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

/*
 * One row of text with a flag that marks it as a title rather than content; the flag defaults to
 * false.
 */
package com.bravatro.deepfashion.bean;

public class CategoryDetailBean {

    private String content;
    private boolean title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}

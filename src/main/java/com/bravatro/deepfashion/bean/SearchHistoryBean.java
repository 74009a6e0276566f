/*
 * Wraps one search-history entry as a single string, null until setContent is called.
 */
package com.bravatro.deepfashion.bean;

public class SearchHistoryBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * A minimal tracking record with a level string and the same snake_case source_page name used by
 * the other track beans; both are null until set.
 */
package com.bravatro.deepfashion.bean.db;

public class TrackPictureSignBean {

    private String level;
    private String source_page;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSource_page() {
        return source_page;
    }

    public void setSource_page(String source_page) {
        this.source_page = source_page;
    }
}

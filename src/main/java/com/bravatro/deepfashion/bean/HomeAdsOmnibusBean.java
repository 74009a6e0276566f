/*
 * Plain holder for an item with a cover image, title, id and two counters; accessors store and
 * return values as given, so unset counts read 0 and unset strings read null.
 */
package com.bravatro.deepfashion.bean;

public class HomeAdsOmnibusBean {

    private String cover;
    /**
     * folderCount and viewCount are independent ints; nothing here keeps them consistent or
     * non-negative.
     */
    private int folderCount;
    private int id;
    private String title;
    private int viewCount;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}

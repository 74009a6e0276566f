/*
 * Describes one collection as plain mutable fields: its id, name, creator name, recommendation
 * text, a list of media URL strings and three integer counters. No method derives one field from
 * another, so count and the size of mediaUrls may differ unless the caller keeps them in step.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class PublicOmnibusBean {

    /**
     * colleced is an int, not a boolean; the bean stores whatever number it is given and gives no
     * meaning to particular values.
     */
    private int colleced;
    private int count;
    private String createrName;
    private int id;
    private List<String> mediaUrls;
    private String name;
    private String recommendWord;
    private int viewCount;

    public int getColleced() {
        return colleced;
    }

    public void setColleced(int colleced) {
        this.colleced = colleced;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        this.recommendWord = recommendWord;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}

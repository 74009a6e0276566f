/*
 * Plain holder for a show entry: a blogger id, an id, city, designer name, media URL, runway time,
 * season and a view count. Every accessor stores or returns its field directly, with no checks or
 * conversions.
 */
package com.bravatro.deepfashion.bean;

public class HotShowBean {

    private int bloggerId;
    private String city;
    private String designerName;
    private int id;
    private String mediaUrl;
    /**
     * runwayTime and season are free text; no date parsing or format is enforced here, so sorting
     * them as strings compares characters, not dates.
     */
    private String runwayTime;
    private String season;
    /**
     * Reads 0 when never set; no lower bound is enforced.
     */
    private int viewCount;

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getRunwayTime() {
        return runwayTime;
    }

    public void setRunwayTime(String runwayTime) {
        this.runwayTime = runwayTime;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}

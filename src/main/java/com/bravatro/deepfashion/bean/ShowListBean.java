/*
 * Describes one show in a list: its id, a media URL string with pixel width and height, an average
 * hue, city, season, a runway time string and an integer post count. All values are stored exactly
 * as set; runwayTime and season are strings that this class never parses or compares.
 */
package com.bravatro.deepfashion.bean;

public class ShowListBean {

    private String averageHue;
    private String city;
    private int height;
    private int id;
    private String mediaUrl;
    /**
     * postNum is a plain int counter; an unset bean reports 0 posts rather than signalling that
     * the count is unknown.
     */
    private int postNum;
    private String runwayTime;
    private String season;
    private int width;

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

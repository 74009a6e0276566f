/*
 * Holds one show entry: a cover image (media URL, width, height, average hue), where and when the
 * show ran (city, season and runway time as strings) and who designed it, by name and by id.
 * Unlike ShowListBean, it identifies the show through showId instead of id and adds the designer
 * fields.
 */
package com.bravatro.deepfashion.bean;

public class ShowNewBean {

    private String averageHue;
    private String city;
    /**
     * designer and designerId are set separately, so the name and the id can disagree; nothing
     * here looks one up from the other.
     */
    private String designer;
    private int designerId;
    private int height;
    private String mediaUrl;
    private String runwayTime;
    private String season;
    /**
     * showId defaults to 0 when never set.
     */
    private int showId;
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

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

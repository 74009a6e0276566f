/*
 * Describes one picture with brand and season text, an average hue string, a media URL and integer
 * width and height, exposed through direct accessors with no checks.
 */
package com.bravatro.deepfashion.bean;

public class OrderPicBean {

    private String averageHue;
    private String brand;
    private int height;
    /**
     * id is a String here but an int in OrderBrandDetailBean.CurrentBean, so comparing ids across
     * the two needs a conversion.
     */
    private String id;
    private String mediaUrl;
    private String season;
    private int width;

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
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

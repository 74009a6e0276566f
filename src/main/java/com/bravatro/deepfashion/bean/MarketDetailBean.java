/*
 * Plain holder for one market item: id, brand, category, media URL, average hue text, width and
 * height. It repeats MarketBean's fields plus an id but shares no parent type with it, so a change
 * to one class does not carry over to the other.
 */
package com.bravatro.deepfashion.bean;

public class MarketDetailBean {

    private String averageHue;
    private String brand;
    private String category;
    private int height;
    private int id;
    private String mediaUrl;
    /**
     * width and height read 0 until set, so a size ratio computed from them needs a zero check.
     */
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

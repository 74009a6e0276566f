/*
 * Holds the full detail of one market picture: the image fields also found in MarketBean, a list
 * of detail URLs, counters for comments, signs and views, the current user's sign value, and
 * favorite data as an id, a time, a remark and a list of PictureBean.FavoriteBean. Every accessor
 * stores or returns its field directly. Lists are kept by reference, and nothing keeps the counts
 * in step with the lists.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class MarketDetailPicBean {

    private String averageHue;
    private String brand;
    private String category;
    /**
     * collect is an int, not a boolean, so callers compare its value; it reads 0 until set.
     */
    private int collect;
    private int commentCount;
    /**
     * An int kept apart from signCount; nothing here updates signCount when this value changes.
     */
    private int currUserSign;
    /**
     * Null until set; getDetailUrls returns the stored list itself, so adding to it changes this
     * bean.
     */
    private List<String> detailUrls;
    /**
     * favoriteAt, favoriteId and favoriteRemark are fields separate from favoriteList; this class
     * does not derive one from the other.
     */
    private String favoriteAt;
    private int favoriteId;
    /**
     * The element type is PictureBean's nested FavoriteBean, so this class depends on that type's
     * shape.
     */
    private List<PictureBean.FavoriteBean> favoriteList;
    private String favoriteRemark;
    private int height;
    private String mediaUrl;
    private int postId;
    private int signCount;
    /**
     * Free text stored as given, with no trimming or length limit.
     */
    private String testContent;
    /**
     * The time is kept as a string, with no parsing or time zone handling here.
     */
    private String time;
    /**
     * views, commentCount and signCount are plain ints that default to 0; nothing here stops
     * negative values.
     */
    private int views;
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

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCurrUserSign() {
        return currUserSign;
    }

    public void setCurrUserSign(int currUserSign) {
        this.currUserSign = currUserSign;
    }

    public List<String> getDetailUrls() {
        return detailUrls;
    }

    public void setDetailUrls(List<String> detailUrls) {
        this.detailUrls = detailUrls;
    }

    public String getFavoriteAt() {
        return favoriteAt;
    }

    public void setFavoriteAt(String favoriteAt) {
        this.favoriteAt = favoriteAt;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public List<PictureBean.FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    public String getFavoriteRemark() {
        return favoriteRemark;
    }

    public void setFavoriteRemark(String favoriteRemark) {
        this.favoriteRemark = favoriteRemark;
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

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getTestContent() {
        return testContent;
    }

    public void setTestContent(String testContent) {
        this.testContent = testContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

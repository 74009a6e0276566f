/*
 * Carries the full detail of one picture: image data (id, media URL, width, height, average hue),
 * text content and creation time, its blogger, counters for comments and signs, the current user's
 * sign value, and the user's favorite state as a favorite id, time, remark and a list of
 * PictureBean.FavoriteBean entries. Every field is independent and stored as given, so the bean
 * holds no rule linking, for example, favoriteId to the list or signCount to currUserSign.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class ShowPictureDetailsBean {

    private String averageHue;
    private BloggerBean blogger;
    private int commentCount;
    private String createdAt;
    /**
     * currUserSign is a raw int with no defined values here; an unset bean reports 0, which
     * callers cannot tell apart from a real 0 sent for the current user.
     */
    private int currUserSign;
    /**
     * favoriteAt and createdAt are kept as strings and never parsed, so comparing them as times is
     * left to callers.
     */
    private String favoriteAt;
    private int favoriteId;
    /**
     * Reuses PictureBean.FavoriteBean, the same element type as SearchPictureBean.ResultListBean,
     * so favorite lists from both can be handled by the same code.
     */
    private List<PictureBean.FavoriteBean> favoriteList;
    private String favoriteRemark;
    private int height;
    private int id;
    private String mediaUrl;
    private int signCount;
    private String textContent;
    private int width;

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
    }

    public BloggerBean getBlogger() {
        return blogger;
    }

    public void setBlogger(BloggerBean blogger) {
        this.blogger = blogger;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getCurrUserSign() {
        return currUserSign;
    }

    public void setCurrUserSign(int currUserSign) {
        this.currUserSign = currUserSign;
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

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static class BloggerBean {
        private String designerName;
        /**
         * Unlike ShowDetailsBean's BloggerBean, this one adds followId; a 0 here can mean either
         * that the field was never set or that it was set to 0.
         */
        private int followId;
        private int id;

        public String getDesignerName() {
            return designerName;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public int getFollowId() {
            return followId;
        }

        public void setFollowId(int followId) {
            this.followId = followId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}

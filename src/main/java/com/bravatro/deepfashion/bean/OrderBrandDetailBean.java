/*
 * Holds a detail record built around one current item in CurrentBean, with favorite and sign
 * counts for the current user, a list of favorites reusing PictureBean.FavoriteBean, and nextId.
 * Every member is a plain field with a direct getter and setter, so the object carries data only.
 * It keeps no link between related fields such as favoriteId and favoriteList, or signCount and
 * currUserSign.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class OrderBrandDetailBean {

    /**
     * Counts are ints that read 0 until set.
     */
    private int commentCount;
    private int currUserSign;
    private CurrentBean current;
    private String favoriteAt;
    private int favoriteId;
    /**
     * Shares its element type with PictureDetailsBean.favoriteList, so code handling one list
     * works on the other.
     */
    private List<PictureBean.FavoriteBean> favoriteList;
    private String favoriteRemark;
    /**
     * Plain int, so an unset next id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int nextId;
    private int signCount;
    private String testContent;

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

    public CurrentBean getCurrent() {
        return current;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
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

    public int getNextId() {
        return nextId;
    }

    public void setNextId(int nextId) {
        this.nextId = nextId;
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

    /**
     * Uses lowercase averagehue and mediaurl, while OrderPicBean and PictureDetailsBean.PostBean
     * spell them averageHue and mediaUrl; moving values between them means calling the differently
     * named accessors.
     */
    public static class CurrentBean {
        private String averagehue;
        private String brand;
        private int collect;
        private String createdAt;
        /**
         * Unset dimensions read 0, so any ratio built from them needs a zero check; with ints, 800
         * / 1200 gives 0, so convert to float first to get 0.667.
         */
        private int height;
        private int id;
        private String mediaurl;
        private String pdfPic;
        /**
         * postId and postid are two distinct fields with their own accessors; setting one leaves
         * the other untouched, so read the one that was filled.
         */
        private int postId;
        private int postid;
        private String season;
        private int views;
        private int width;

        public String getAveragehue() {
            return averagehue;
        }

        public void setAveragehue(String averagehue) {
            this.averagehue = averagehue;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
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

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public String getPdfPic() {
            return pdfPic;
        }

        public void setPdfPic(String pdfPic) {
            this.pdfPic = pdfPic;
        }

        public int getPostId() {
            return postId;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }

        public int getPostid() {
            return postid;
        }

        public void setPostid(int postid) {
            this.postid = postid;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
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
}

/*
 * Describes one subscribed picture: its media URL, width, height and average hue, plus a platform
 * id. It names the blogger twice, once as bloggerId and once as an embedded BloggerBean with
 * avatar and nickname. Nothing ties the two together, so they can disagree, or the object can be
 * null while the id is set. Favorites reuse PictureBean.FavoriteBean.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class SubscriBean {

    private String averageHue;
    private BloggerBean blogger;
    private int bloggerId;
    /**
     * Typed by PictureBean's nested class, so a change there changes what this list holds; null
     * until set.
     */
    private List<PictureBean.FavoriteBean> favoriteList;
    /**
     * Width and height are plain ints that read 0 when unset. Any ratio needs a zero check: in int
     * division, width / height with height 0 throws ArithmeticException.
     */
    private int height;
    private int id;
    private String mediaUrl;
    private int platformId;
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

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public List<PictureBean.FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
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

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Holds only the blogger's display fields, head image and nickname, with no id of its own; the
     * id lives in the outer bloggerId.
     */
    public static class BloggerBean {
        private String headImg;
        private String nickname;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}

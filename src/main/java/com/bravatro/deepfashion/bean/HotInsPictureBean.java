/*
 * Holds one picture entry with its id, media URL, average hue text, a number and a nested blogger
 * that holds an avatar and a nickname. The blogger object is stored by reference, so getBlogger
 * returns the same instance that was set, or null.
 */
package com.bravatro.deepfashion.bean;

public class HotInsPictureBean {

    /**
     * Kept as a string with no parsing or validation in this class.
     */
    private String averageHue;
    private BloggerBean blogger;
    private int id;
    private String mediaUrl;
    private int number;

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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Nested holder for the blogger attached to a picture; only headImg and nickname are kept.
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

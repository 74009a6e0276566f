/*
 * Holds one followed blogger's entry: an update flag kept as an int, an avatar, an id, the latest
 * post time as a string and a nickname.
 */
package com.bravatro.deepfashion.bean;

public class BlogFollowBean {

    private int hasUpdate;
    private String headImg;
    /**
     * A long here, unlike the int ids in the other blogger classes, so values beyond the int range
     * fit.
     */
    private long id;
    /**
     * Stored exactly as the setter received it with no parsing, so its format is whatever the
     * caller supplied.
     */
    private String maxPostTime;
    private String nickname;

    public int getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMaxPostTime() {
        return maxPostTime;
    }

    public void setMaxPostTime(String maxPostTime) {
        this.maxPostTime = maxPostTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

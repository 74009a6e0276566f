/*
 * Plain holder for one followed blogger: five fields, each read and written through a getter and
 * setter pair with no checks, so unset ints stay 0 and unset strings stay null.
 */
package com.bravatro.deepfashion.bean;

public class FollowBlogBean {

    private int followId;
    private String headImg;
    private int id;
    /**
     * Held as an int rather than a boolean, so callers test it by value; it reads 0 when never
     * set.
     */
    private int isVerified;
    private String nickname;

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

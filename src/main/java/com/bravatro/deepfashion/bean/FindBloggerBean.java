/*
 * Holds one blogger found by a search: counts, ids, avatar, nickname, a verified value and a
 * clicked flag. Every field is read and written through a plain getter and setter with no checks
 * or copying.
 */
package com.bravatro.deepfashion.bean;

public class FindBloggerBean {

    private int fansNum;
    /**
     * fetchStatus and isVerified are ints, so any numeric value passed in is stored unchanged.
     */
    private int fetchStatus;
    private int followId;
    private String headImg;
    private int id;
    private int isVerified;
    private String nickname;
    /**
     * Starts false and changes only through setClicked; no other field depends on it.
     */
    private boolean clicked;

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFetchStatus() {
        return fetchStatus;
    }

    public void setFetchStatus(int fetchStatus) {
        this.fetchStatus = fetchStatus;
    }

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

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}

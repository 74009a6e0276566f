/*
 * Mutable record for one account entry: profile strings, post and fan counts, several int status
 * codes, a post flag and a click flag for the UI. Each field is reached only through plain getters
 * and setters, with no validation.
 */
package com.bravatro.deepfashion.bean;

public class MyInsFollowListBean {

    private int id;
    private String nickname;
    private String headImg;
    private int postNum;
    private int spiderStatus;
    private int fansNum;
    /**
     * isVerified is an int rather than a boolean, so callers compare it to a number; this class
     * gives no meaning to any value.
     */
    private int isVerified;
    private int fetchStatus;
    private int followId;
    private int status;
    /**
     * hasPost is a separate flag from postNum; nothing here keeps it consistent with a count above
     * 0.
     */
    private boolean hasPost;

    /**
     * A可点击的标签
     */
    private boolean isClicked;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public int getSpiderStatus() {
        return spiderStatus;
    }

    public void setSpiderStatus(int spiderStatus) {
        this.spiderStatus = spiderStatus;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHasPost() {
        return hasPost;
    }

    public void setHasPost(boolean hasPost) {
        this.hasPost = hasPost;
    }
}

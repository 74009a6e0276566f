/*
 * Holds one blogger's profile, two counters and a tag list, each field behind a plain getter and
 * setter with no validation or copying.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class BlogDetailsBean {

    private int followId;
    private String headImg;
    private int id;
    private String nickname;
    /**
     * postNum and showCount are plain ints, so nothing here rejects negative values, and each tops
     * out at Integer.MAX_VALUE.
     */
    private int postNum;
    private int showCount;
    /**
     * setTagArray keeps the given list itself, so later changes to that list show through
     * getTagArray.
     */
    private List<String> tagArray;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public List<String> getTagArray() {
        return tagArray;
    }

    public void setTagArray(List<String> tagArray) {
        this.tagArray = tagArray;
    }
}

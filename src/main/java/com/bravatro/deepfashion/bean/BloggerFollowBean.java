/*
 * Pairs a blogger id with a follow id, both ints that stay 0 until set.
 */
package com.bravatro.deepfashion.bean;

public class BloggerFollowBean {

    private int bloggerId;
    private int followId;

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }
}

/*
 * Holds a blogger id and the user's follow id for that blogger; the constructor sets both, and
 * setters can change them later.
 */
package com.bravatro.deepfashion.bean;

public class EventBlogListBean {
    private int bloggerId;//博主id
    private int followId;//用户关注该博主的id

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

    /**
     * The argument named blogId is stored in bloggerId, and getBloggerId returns it.
     */
    public EventBlogListBean(int blogId, int followId) {
        this.bloggerId = blogId;
        this.followId = followId;

    }
}

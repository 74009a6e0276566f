/*
 * Immutable: the target collection's name and string id and the post's int id are set once in the
 * constructor. There are no setters, so each new event needs a new object.
 */
package com.bravatro.deepfashion.bean;

/**
 * 图片移动到其他精选集后发出的事件数据
 */
public class UpdateDetailBean {

    private String omnibusName;
    private String omnibusId;
    private int postId;

    public UpdateDetailBean(String omnibusName, String omnibusId, int postId) {
        this.omnibusName = omnibusName;
        this.omnibusId = omnibusId;
        this.postId = postId;
    }

    public String getOmnibusName() {
        return omnibusName;
    }

    public String getOmnibusId() {
        return omnibusId;
    }

    public int getPostId() {
        return postId;
    }
}

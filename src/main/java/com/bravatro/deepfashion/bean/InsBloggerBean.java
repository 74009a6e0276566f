/*
 * Holds a blogger's id, nickname, avatar, follower count and private flag, and implements
 * Serializable so that these fields, all primitives or strings, can be written and restored by
 * Java serialization.
 */
package com.bravatro.deepfashion.bean;

import java.io.Serializable;

/**
 * 经 Intent 传给导入页
 */
public class InsBloggerBean implements Serializable {

    private int fansNum;
    private String headImg;
    private int insBloggerId;
    private String nickname;
    /**
     * The getter is named isIsPrivate and the setter setIsPrivate; both use this one field, which
     * is false when never set.
     */
    private boolean isPrivate;

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getInsBloggerId() {
        return insBloggerId;
    }

    public void setInsBloggerId(int insBloggerId) {
        this.insBloggerId = insBloggerId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}

/*
 * Holds one followed blogger's status row: an id, two name fields, two image fields, a record time
 * and two status values. Setters store values as given with no validation, and getters return them
 * unchanged.
 */
package com.bravatro.deepfashion.bean;

public class FollowInsStatusBean {

    private int bloggerId;
    private String displayName;
    /**
     * Stored as text; this class does no parsing or format check on it.
     */
    private String followRecordTime;
    /**
     * headImg and insHeadImg are kept separately, and nothing here links them or falls back from
     * one to the other, so a caller wanting either must pick it explicitly.
     */
    private String headImg;
    private String insHeadImg;
    private String nickname;
    /**
     * Int status code with no range check here; it reads 0 when never set.
     */
    private int spiderStatus;
    private boolean editInsAccountFlag;

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFollowRecordTime() {
        return followRecordTime;
    }

    public void setFollowRecordTime(String followRecordTime) {
        this.followRecordTime = followRecordTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getInsHeadImg() {
        return insHeadImg;
    }

    public void setInsHeadImg(String insHeadImg) {
        this.insHeadImg = insHeadImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSpiderStatus() {
        return spiderStatus;
    }

    public void setSpiderStatus(int spiderStatus) {
        this.spiderStatus = spiderStatus;
    }

    public boolean isEditInsAccountFlag() {
        return editInsAccountFlag;
    }

    public void setEditInsAccountFlag(boolean editInsAccountFlag) {
        this.editInsAccountFlag = editInsAccountFlag;
    }
}

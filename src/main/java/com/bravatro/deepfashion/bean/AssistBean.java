/*
 * Carries one collaborator's invite id, status, avatar and name together with two local flags.
 * Every field is read and written through a plain getter and setter with no checks.
 */
package com.bravatro.deepfashion.bean;

/**
 * 精选集协作者
 */
public class AssistBean {

    /**
     * The ints default to 0 and the strings to null for any field that is never set.
     */
    private int inviteId;
    private int status;
    private String userAvatar;
    private String userName;
    /**
     * checked and self start false, and only their setters change them.
     */
    private boolean checked;
    private boolean self;

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}

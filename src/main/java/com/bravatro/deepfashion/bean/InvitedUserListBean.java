/*
 * Holds one invited user row: invite and user ids, a name, an avatar, a creation time, a favorite
 * count, an int status and an isSelf flag. Every accessor reads or writes its field directly, so
 * nothing is derived or validated.
 */
package com.bravatro.deepfashion.bean;

public class InvitedUserListBean {

    /**
     * The creation time is text stored as given; no parsing happens here.
     */
    private String createdAt;
    private int favoriteCount;
    private int inviteId;
    private int status;
    private String userAvatar;
    private int userId;
    private String userName;
    /**
     * Boolean with the getter isIsSelf; it reads false until setIsSelf(true) is called.
     */
    private boolean isSelf;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isIsSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }
}

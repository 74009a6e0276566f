/*
 * Mutable record of an invite: the inviter's avatar and name strings, the invite id, the folder id
 * and an int status. The fields are held with no checks or links between them.
 */
package com.bravatro.deepfashion.bean;

public class NotifiShareBean {

    private String inviterAvatar;
    private int inviteId;
    private int folderId;
    private String inviterName;
    /**
     * status defaults to 0 when it is never set; the setter enforces no range of values.
     */
    private int status;

    public String getInviterAvatar() {
        return inviterAvatar;
    }

    public void setInviterAvatar(String inviterAvatar) {
        this.inviterAvatar = inviterAvatar;
    }

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

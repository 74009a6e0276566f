/*
 * Pairs an invite URL string with a name for sharing; both stay null until set and are not
 * validated.
 */
package com.bravatro.deepfashion.bean;

public class ShareInviteBean {

    private String inviteUrl;
    private String name;

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

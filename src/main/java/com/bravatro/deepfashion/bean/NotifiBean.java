/*
 * Carries one notification's text, send time string, integer status and avatar string through
 * plain getters and setters with no checks; an unset status reads as 0 and unset strings as null.
 */
package com.bravatro.deepfashion.bean;

public class NotifiBean {

    private String content;
    private String sendTime;
    private int status;
    private String userAvatar;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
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
}

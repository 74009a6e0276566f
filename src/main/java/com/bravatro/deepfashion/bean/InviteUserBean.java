/*
 * Plain holder for a user entry with avatar, id, intro, name and an int status. Accessors store
 * and return values unchanged, and status has no range check here; it reads 0 when never set.
 */
package com.bravatro.deepfashion.bean;

public class InviteUserBean {

    private String avatar;
    private int id;
    private String intro;
    private String name;
    private int status;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

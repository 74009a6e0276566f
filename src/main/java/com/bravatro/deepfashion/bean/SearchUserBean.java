/*
 * Holds one user search hit: an id, a display name, an avatar string and an integer image count,
 * all set and read without checks.
 */
package com.bravatro.deepfashion.bean;

public class SearchUserBean {

    private String avatar;
    /**
     * folderImgCount is stored as given; nothing keeps it non-negative.
     */
    private int folderImgCount;
    private int id;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFolderImgCount() {
        return folderImgCount;
    }

    public void setFolderImgCount(int folderImgCount) {
        this.folderImgCount = folderImgCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds one collection entry for a list together with a locally chosen display type. The data
 * fields have plain accessors, while itemType is set through setType and read back by the list
 * adapter library through MultiItemEntity.getItemType.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 精选集
 */
public class OmnibusResultBean implements MultiItemEntity {

    private int folderCount;
    private int id;
    private int isPrivate;
    /**
     * Preview image URLs for the entry; may be null or hold any number of entries.
     */
    private List<String> mediaUrls;
    private String name;
    private int shared;

    private int itemType;// 列表中的显示类型, 本地设置

    /**
     * The only writer of itemType; a row left unset reports type 0, so each row needing another
     * layout must get its type before the list shows it.
     */
    public void setType(int type) {
        this.itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }
}

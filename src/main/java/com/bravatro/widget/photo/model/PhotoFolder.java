/*
 * Holds one album directory: its id, name and cover path, plus a list of image paths that starts
 * empty.
 */
package com.bravatro.widget.photo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里的一个目录：id、名称、封面图路径和其中的图片路径
 */
public class PhotoFolder {
    private String id;
    private String name;
    private String coverPath;
    private List<String> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * Returns the list itself, and there is no setter, so callers fill it through this reference.
     */
    public List<String> getPhotos() {
        return photos;
    }
}

/*
 * Wraps one list of PictureBean posts; the setter keeps the caller's list, and a null stays null.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class BlogPictureBean {

    private List<PictureBean> postList;

    public List<PictureBean> getPostList() {
        return postList;
    }

    public void setPostList(List<PictureBean> postList) {
        this.postList = postList;
    }
}

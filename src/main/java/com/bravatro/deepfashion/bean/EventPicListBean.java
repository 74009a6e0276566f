/*
 * Pairs a blogger id with a list of PictureBean.FavoriteBean entries; the constructor sets both,
 * and setters can replace either.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class EventPicListBean {
    private int blogId;//博主id
    private List<PictureBean.FavoriteBean> omnibusList;

    /**
     * The list reference is stored as passed, not copied, so later changes to the caller's list
     * show through getOmnibusList.
     */
    public EventPicListBean(int blogId, List<PictureBean.FavoriteBean> omnibusList) {
        this.blogId = blogId;
        this.omnibusList = omnibusList;

    }

    public int getBlogId() {
        return blogId;
    }

    public void setBlogId(int blogId) {
        this.blogId = blogId;
    }

    public List<PictureBean.FavoriteBean> getOmnibusList() {
        return omnibusList;
    }

    public void setOmnibusList(List<PictureBean.FavoriteBean> omnibusList) {
        this.omnibusList = omnibusList;
    }
}

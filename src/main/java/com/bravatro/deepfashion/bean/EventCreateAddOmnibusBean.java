/*
 * Carries a post id as a string and a PictureBean.FavoriteBean, both set in the constructor and
 * replaceable through setters. The favorite object is held by reference, so changes to it are seen
 * by every holder.
 */
package com.bravatro.deepfashion.bean;

public class EventCreateAddOmnibusBean {

    private String postId;
    private PictureBean.FavoriteBean favoriteBean;

    public EventCreateAddOmnibusBean(String postId, PictureBean.FavoriteBean favoriteBean) {
        this.postId = postId;
        this.favoriteBean = favoriteBean;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public PictureBean.FavoriteBean getFavoriteBean() {
        return favoriteBean;
    }

    public void setFavoriteBean(PictureBean.FavoriteBean favoriteBean) {
        this.favoriteBean = favoriteBean;
    }
}

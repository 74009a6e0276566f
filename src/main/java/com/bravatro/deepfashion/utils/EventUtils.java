/*
 * Plain mutable holder for several unrelated values: a text value, two ints, a tag list and
 * picture favorite data. Each has a getter and setter with no checks, and unset fields read as
 * null or 0.
 */
package com.bravatro.deepfashion.utils;

import com.bravatro.deepfashion.bean.CScreenTagBean;
import com.bravatro.deepfashion.bean.PictureBean;

import java.util.List;

public class EventUtils {
    private String profess;
    private int omnibusType;
    private List<CScreenTagBean.TagBean> tagList;
    private int follow;
    private PictureBean.FavoriteBean mResult;

    public int getOmnibusType() {
        return omnibusType;
    }

    public String getProfess() {
        return profess;
    }

    public void setProfess(String profess) {
        this.profess = profess;
    }

    public List<CScreenTagBean.TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<CScreenTagBean.TagBean> tagList) {
        this.tagList = tagList;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * The picture data is kept in mResult as the same reference passed in, and getPicDetailData
     * returns it unchanged.
     */
    public void setPicDetailData(PictureBean.FavoriteBean result) {
        mResult = result;
    }

    public PictureBean.FavoriteBean getPicDetailData() {
        return mResult;
    }

    public void setOmnibusType(int omnibusType) {
        this.omnibusType = omnibusType;
    }
}

/*
 * Plain holder for one recommended blogger entry: profile fields, a reason text, tag and media URL
 * lists, and a selection flag. It has one getter and one setter per field and no other logic.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class RecommendBloggerBean {

    private int followId;
    private String headImg;
    /**
     * Stored as an int rather than a boolean; this class attaches no meaning to its values.
     */
    private int isVerified;
    private String nickname;
    private int bloggerId;
    private String introduction;
    private String recomReason;
    /**
     * Both lists start null, and the getters return the stored reference. Callers must check for
     * null, and any change made through a returned list alters this bean.
     */
    private List<String> tagList;
    private List<String> mediaUrlList;
    /**
     * Selection flag that starts false and is changed only by setSelect; it is not filled from any
     * of the other fields.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRecomReason() {
        return recomReason;
    }

    public void setRecomReason(String recomReason) {
        this.recomReason = recomReason;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public List<String> getMediaUrlList() {
        return mediaUrlList;
    }

    public void setMediaUrlList(List<String> mediaUrlList) {
        this.mediaUrlList = mediaUrlList;
    }
}

/*
 * Holds one blogger card: ids for the blogger and the follow, names, an avatar, an introduction,
 * counts, a verification int, a recommendation line, tag strings and a list of media items with id
 * and URL. Accessors store and return fields directly, so both lists are shared references and
 * stay null until set.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class NewBlogBean {

    /**
     * bloggerId and followId are separate ints; followId reads 0 when never set, and nothing here
     * ties it to bloggerId.
     */
    private int bloggerId;
    private String displayName;
    private int fansNum;
    private int followId;
    private String headImg;
    private String introduction;
    /**
     * An int rather than a boolean, compared by value; it reads 0 when unset.
     */
    private int isVerified;
    /**
     * Media items for the card; getMediaList returns the stored list itself, so sorting or
     * trimming it in place changes the bean.
     */
    private List<MediaListBean> mediaList;
    private String nickname;
    private int postNum;
    /**
     * Free text stored as given; no length limit is applied here.
     */
    private String recommendWord;
    /**
     * Plain strings, not tag objects, so no id or selection flag travels with each tag.
     */
    private List<String> tagList;

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public List<MediaListBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaListBean> mediaList) {
        this.mediaList = mediaList;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        this.recommendWord = recommendWord;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public static class MediaListBean {
        private int id;
        private String mediaUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }
    }
}

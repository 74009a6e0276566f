/*
 * Holds one recommended blogger entry: display name, head image string, introduction and
 * recommendation text, plus two int ids. Every field is set and read independently with no
 * validation, and the strings stay null until set.
 */
package com.bravatro.deepfashion.bean;

public class RecommendBlog {

    private String displayName;
    /**
     * followId is kept apart from id; the bean does not relate the two, so a caller must not
     * assume they match.
     */
    private int followId;
    private String headImg;
    private int id;
    private String introduction;
    private String recommendWord;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRecommendWord() {
        return recommendWord;
    }

    public void setRecommendWord(String recommendWord) {
        this.recommendWord = recommendWord;
    }
}

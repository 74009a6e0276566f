/*
 * Holds five string attributes of a clothing tag, each stored and returned exactly as given, and
 * null until set.
 */
package com.bravatro.deepfashion.bean;

public class ClothingTagBean {

    /**
     * No field checks another, so any mix of values is accepted, including all null.
     */
    private String clothingType;
    private String identity;
    private String postType;
    private String region;
    private String style;

    public String getClothingType() {
        return clothingType;
    }

    public void setClothingType(String clothingType) {
        this.clothingType = clothingType;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}

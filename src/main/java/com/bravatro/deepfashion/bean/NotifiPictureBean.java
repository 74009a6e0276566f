/*
 * Wraps one media URL string, returned exactly as it was last set.
 */
package com.bravatro.deepfashion.bean;

public class NotifiPictureBean {

    private String mediaUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}

/*
 * Every field, ids included, is a String, so numeric ids such as postId and replyId are turned
 * into text before they are set. Unset fields stay null.
 */
package com.bravatro.deepfashion.bean;

/**
 * 发表评论的请求体
 */
public class PictureRemarkBodyBean {

    /**
     * atMap is a single String, unlike the list of @ spans in PictureRemarkListBean, so any
     * structure it carries must be encoded into the text by the caller.
     */
    private String atMap;
    private String commentContent;
    private String commentPost;
    private String favoriteId;
    private String postId;
    /**
     * String here but an int in PictureRemarkListBean, so a reply target read from a listing needs
     * converting before it is set.
     */
    private String replyId;

    public String getAtMap() {
        return atMap;
    }

    public void setAtMap(String atMap) {
        this.atMap = atMap;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentPost() {
        return commentPost;
    }

    public void setCommentPost(String commentPost) {
        this.commentPost = commentPost;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}

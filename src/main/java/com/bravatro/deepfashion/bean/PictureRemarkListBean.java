/*
 * Describes one listed comment: its author, the text with its @ spans, a commentPost string with
 * float width and height, and a replyId plus a nested ReplyPostCommentFavDTOBean with another
 * comment's text and author. All members are plain fields with direct accessors. Nothing checks
 * that replyId and the nested bean agree or that the spans fit the text.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class PictureRemarkListBean {

    private int authLevel;
    private String avatar;
    private String commentContent;
    private String commentPost;
    /**
     * Float dimensions, so a ratio such as 300f / 400f = 0.75 comes out without integer
     * truncation; both read 0 when unset, so guard the divisor.
     */
    private float commentPostHeight;
    private float commentPostWidth;
    private String commentTime;
    private int favoriteId;
    private int id;
    /**
     * Spans of commentContent that mention users; null when never set.
     */
    private List<PostCommentAtMapDOListBeanX> postCommentAtMapDOList;
    /**
     * Plain int that reads 0 when unset, so 0 cannot be told from a real reply id.
     */
    private int replyId;
    private ReplyPostCommentFavDTOBean replyPostCommentFavDTO;
    private int userId;
    private String userName;

    public int getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public float getCommentPostHeight() {
        return commentPostHeight;
    }

    public void setCommentPostHeight(float commentPostHeight) {
        this.commentPostHeight = commentPostHeight;
    }

    public float getCommentPostWidth() {
        return commentPostWidth;
    }

    public void setCommentPostWidth(float commentPostWidth) {
        this.commentPostWidth = commentPostWidth;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<PostCommentAtMapDOListBeanX> getPostCommentAtMapDOList() {
        return postCommentAtMapDOList;
    }

    public void setPostCommentAtMapDOList(List<PostCommentAtMapDOListBeanX> postCommentAtMapDOList) {
        this.postCommentAtMapDOList = postCommentAtMapDOList;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public ReplyPostCommentFavDTOBean getReplyPostCommentFavDTO() {
        return replyPostCommentFavDTO;
    }

    public void setReplyPostCommentFavDTO(ReplyPostCommentFavDTOBean replyPostCommentFavDTO) {
        this.replyPostCommentFavDTO = replyPostCommentFavDTO;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 评论中 @ 用户的一段 [start, end)
     */
    public static class PostCommentAtMapDOListBeanX {
        /**
         * With start 4 and end 9 the span covers characters 4 to 8 of commentContent, five
         * characters; nothing checks start <= end or the text length.
         */
        private int end;
        private int start;
        private int userId;

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Holds another comment's text, commentPost string and author name, each null until set.
     */
    public static class ReplyPostCommentFavDTOBean {
        private String commentContent;
        private String commentPost;
        private String userName;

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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}

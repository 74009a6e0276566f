/*
 * Holds a picture post's detail view: the post with its nested blogger in PostBean, plus counts
 * and the current user's favorite and sign state. The three levels, the outer record, PostBean and
 * BloggerBean, are plain holders linked only by object references. A missing post or blogger shows
 * up as null at its getter and must be checked before reading deeper.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class PictureDetailsBean {

    private int commentCount;
    /**
     * currUserSign and signCount are separate ints; nothing here updates the count when the user's
     * own sign state changes.
     */
    private int currUserSign;
    private String favoriteAt;
    private int favoriteId;
    /**
     * Same element type as OrderBrandDetailBean.favoriteList, so both detail records can feed one
     * favorites handler.
     */
    private List<PictureBean.FavoriteBean> favoriteList;
    private String favoriteRemark;
    private PostBean post;
    private int signCount;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCurrUserSign() {
        return currUserSign;
    }

    public void setCurrUserSign(int currUserSign) {
        this.currUserSign = currUserSign;
    }

    public String getFavoriteAt() {
        return favoriteAt;
    }

    public void setFavoriteAt(String favoriteAt) {
        this.favoriteAt = favoriteAt;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public List<PictureBean.FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    public String getFavoriteRemark() {
        return favoriteRemark;
    }

    public void setFavoriteRemark(String favoriteRemark) {
        this.favoriteRemark = favoriteRemark;
    }

    public PostBean getPost() {
        return post;
    }

    public void setPost(PostBean post) {
        this.post = post;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    /**
     * Spells averageHue and mediaUrl in camelCase, unlike the lowercase averagehue and mediaurl in
     * OrderBrandDetailBean.CurrentBean.
     */
    public static class PostBean {
        private String averageHue;
        /**
         * blogger and bloggerId are stored apart; setting one does not change the other, so they
         * can disagree.
         */
        private BloggerBean blogger;
        private int bloggerId;
        /**
         * Unset width or height reads 0, so guard the divisor before using them for an aspect
         * ratio.
         */
        private int height;
        private int id;
        private String mediaUrl;
        private String postTime;
        private String textContent;
        private int width;

        public String getAverageHue() {
            return averageHue;
        }

        public void setAverageHue(String averageHue) {
            this.averageHue = averageHue;
        }

        public BloggerBean getBlogger() {
            return blogger;
        }

        public void setBlogger(BloggerBean blogger) {
            this.blogger = blogger;
        }

        public int getBloggerId() {
            return bloggerId;
        }

        public void setBloggerId(int bloggerId) {
            this.bloggerId = bloggerId;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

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

        public String getPostTime() {
            return postTime;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }

        public String getTextContent() {
            return textContent;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Blogger summary nested in a post; id, platformId and followId are ints that read 0 when
         * unset.
         */
        public static class BloggerBean {
            /**
             * Held as a long, so it can carry values above Integer.MAX_VALUE (2147483647) that the
             * int id fields here cannot.
             */
            private long bloggerPlatformId;
            private int followId;
            private String headImg;
            private int id;
            private String nickname;
            private int platformId;

            public long getBloggerPlatformId() {
                return bloggerPlatformId;
            }

            public void setBloggerPlatformId(long bloggerPlatformId) {
                this.bloggerPlatformId = bloggerPlatformId;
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

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getPlatformId() {
                return platformId;
            }

            public void setPlatformId(int platformId) {
                this.platformId = platformId;
            }
        }
    }
}

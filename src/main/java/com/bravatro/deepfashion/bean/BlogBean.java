/*
 * Holds a success flag and a result that wraps a list of blogger entries. Each entry carries ids,
 * an avatar, a verified value, a nickname, and lists of media URLs and tags. Every nested class is
 * static, so each can be built without an outer instance.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class BlogBean {

    private boolean success;
    /**
     * Null until set, so code reading getResult().getResultList() must check both levels for null.
     */
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A static nested class, so it can be created on its own without a BlogBean.
     */
    public static class ResultBean {
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        public static class ResultListBean {
            private int bloggerId;
            /**
             * Kept separate from bloggerId; each is set and read only through its own getter and
             * setter.
             */
            private int followId;
            private String headImg;
            /**
             * An int rather than a boolean, so any numeric value passed to the setter is kept as
             * is.
             */
            private int isVerified;
            /**
             * The list setters store the caller's list and the getters return that same object, so
             * a change made through either side shows in the other. A null stays null.
             */
            private List<String> mediaUrlList;
            private String nickname;
            private List<String> tagList;

            public int getBloggerId() {
                return bloggerId;
            }

            public void setBloggerId(int bloggerId) {
                this.bloggerId = bloggerId;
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

            public List<String> getMediaUrlList() {
                return mediaUrlList;
            }

            public void setMediaUrlList(List<String> mediaUrlList) {
                this.mediaUrlList = mediaUrlList;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public List<String> getTagList() {
                return tagList;
            }

            public void setTagList(List<String> tagList) {
                this.tagList = tagList;
            }
        }
    }
}

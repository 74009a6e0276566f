/*
 * The outer class has no fields or methods; only the nested ResultBean carries data.
 */
package com.bravatro.deepfashion.bean;

public class InsBlogBean {

    /**
     * Blogger summary with an id, an avatar, a verification value and a nickname, reached as
     * InsBlogBean.ResultBean; isVerified is an int, so callers compare it numerically rather than
     * as a boolean.
     */
    public static class ResultBean {
        private int bloggerId;
        private String headImg;
        private int isVerified;
        private String nickname;

        public int getBloggerId() {
            return bloggerId;
        }

        public void setBloggerId(int bloggerId) {
            this.bloggerId = bloggerId;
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
    }
}

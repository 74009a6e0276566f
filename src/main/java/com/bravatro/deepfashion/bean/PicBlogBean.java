/*
 * Wraps a success flag and a list of entries, each an int id, a nickname and a head image string,
 * all in plain fields with direct accessors.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class PicBlogBean {

    private boolean success;
    /**
     * Null when never set; a null list and an empty list are different states to callers.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * id is a plain int, so an unset entry reads id 0.
     */
    public static class ResultBean {
        private String headImg;
        private int id;
        private String nickname;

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
    }
}

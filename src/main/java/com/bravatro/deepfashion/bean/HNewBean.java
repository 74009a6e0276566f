/*
 * Wraps a success flag and a result that carries a list of PictureBean posts. Callers reach the
 * posts through getResult().getPostList(), and either step may return null if it was never set.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class HNewBean {

    private boolean success;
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

    public static class ResultBean {
        private List<PictureBean> postList;

        public List<PictureBean> getPostList() {
            return postList;
        }

        public void setPostList(List<PictureBean> postList) {
            this.postList = postList;
        }
    }
}

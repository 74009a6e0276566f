/*
 * Holds a success flag and a list of banner results, each with content and cover strings. Unlike a
 * wrapper that holds a single result object, here result is the list itself, so callers iterate
 * getResult() directly after a null check.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class InsBannerBean {

    private boolean success;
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

    public static class ResultBean {
        private String content;
        private String cover;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}

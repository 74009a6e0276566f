/*
 * Holds a success flag and a list of result entries, each pairing an int picture value with a tag
 * id and a tag name.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class ClassRightBean {

    private boolean success;
    /**
     * The list is kept by reference and is null until set.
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
     * Static, so entries can be created without a ClassRightBean, for example when building the
     * list locally.
     */
    public static class ResultBean {
        private int picRes;
        private int tagId;
        private String tagName;

        public int getPicRes() {
            return picRes;
        }

        public void setPicRes(int picRes) {
            this.picRes = picRes;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}

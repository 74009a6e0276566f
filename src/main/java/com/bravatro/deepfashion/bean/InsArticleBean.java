/*
 * Models a response with a success flag and a result whose resultList holds article items made of
 * author, content, picture, publish time and title. Callers reach the items through
 * getResult().getResultList(). Each level may be null when unset, and the list is returned by
 * reference, so edits made through it change the stored list.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class InsArticleBean {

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
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        /**
         * One article item; all five fields are strings, so publishTime is stored as given with no
         * date parsing.
         */
        public static class ResultListBean {
            private String author;
            /**
             * Content is held as an opaque string; this class does not trim, escape or limit it.
             */
            private String content;
            private String picture;
            private String publishTime;
            private String title;

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

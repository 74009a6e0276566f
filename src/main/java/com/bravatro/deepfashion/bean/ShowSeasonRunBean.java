/*
 * Mirrors a response whose result object holds a list of entries. Each entry pairs a media URL and
 * its width and height with a designer id and name, a city and an average hue string. The outer
 * success flag and the nested result are set separately, and nothing here fills in defaults. A
 * reader must check success and also check that result and resultList are non-null before reading
 * any entry.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class ShowSeasonRunBean {

    /**
     * Set apart from result, so success can be true while result is still null.
     */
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

    /**
     * Sits between the response and the entries and carries nothing but the list.
     */
    public static class ResultBean {
        /**
         * Null until set; a null list and an empty one are different states, and both need
         * handling before iteration.
         */
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        /**
         * One entry. Its int fields read 0 when never set, so a width or height of 0 cannot be
         * told apart from a missing value. With int division, width / height throws
         * ArithmeticException when height is 0.
         */
        public static class ResultListBean {
            /**
             * Kept as a plain string with no parsing or checking here.
             */
            private String averageHue;
            private String city;
            private int designerId;
            private String designerName;
            private int height;
            private int id;
            private String mediaUrl;
            private int width;

            public String getAverageHue() {
                return averageHue;
            }

            public void setAverageHue(String averageHue) {
                this.averageHue = averageHue;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getDesignerId() {
                return designerId;
            }

            public void setDesignerId(int designerId) {
                this.designerId = designerId;
            }

            public String getDesignerName() {
                return designerName;
            }

            public void setDesignerName(String designerName) {
                this.designerName = designerName;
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

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}

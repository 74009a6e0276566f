/*
 * Wraps a show-detail response: a success flag and a ResultBean describing one image (media URL,
 * width, height, average hue), its blogger (id and designer name), a favorite count and a list of
 * favorite entries, each pairing a folder id with an id. The nested types only hold data; none of
 * them computes or checks anything.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class ShowDetailsBean {

    /**
     * success defaults to false, so a bean whose flag was never set reads as a failure; result may
     * still be null even when success is true, since nothing ties the two together.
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

    public static class ResultBean {
        private String averageHue;
        private BloggerBean blogger;
        /**
         * favoriteCount is a separate int from favoriteList, so it is not the list size unless the
         * source kept them equal; for example, a count of 5 can arrive with a list of 2.
         */
        private int favoriteCount;
        private List<FavoriteListBean> favoriteList;
        private int height;
        private String mediaUrl;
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

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        public void setFavoriteList(List<FavoriteListBean> favoriteList) {
            this.favoriteList = favoriteList;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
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

        /**
         * This BloggerBean is a different type from ShowPictureDetailsBean.BloggerBean, which also
         * carries followId; neither can be assigned to the other.
         */
        public static class BloggerBean {
            private String designerName;
            private int id;

            public String getDesignerName() {
                return designerName;
            }

            public void setDesignerName(String designerName) {
                this.designerName = designerName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        public static class FavoriteListBean {
            private int folderId;
            private int id;

            public int getFolderId() {
                return folderId;
            }

            public void setFolderId(int folderId) {
                this.folderId = folderId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}

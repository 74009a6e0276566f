/*
 * Holds the rows of the show search list. KeyWordBean is one keyword with its text, its own id and
 * a show id. ShowKeyBean wraps either a header string or a KeyWordBean as a SectionEntity, so one
 * sectioned adapter can draw both kinds of row.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ShowSearchBean {

    /**
     * Its int ids read 0 when never set, so an unset id looks the same as an id of 0.
     */
    public static class KeyWordBean {
        private String content;
        private int id;
        private int showId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShowId() {
            return showId;
        }

        public void setShowId(int showId) {
            this.showId = showId;
        }
    }

    /**
     * 秀场搜索列表的一行: 首字母标题或一个关键字; count 是标题行在列表中的位置
     */
    public static class ShowKeyBean extends SectionEntity<KeyWordBean> {
        private int count;

        /**
         * Builds a header row: SectionEntity keeps the flag and text, and no KeyWordBean is
         * attached.
         */
        public ShowKeyBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        /**
         * Builds an item row: SectionEntity wraps one keyword with the header flag false and no
         * header text.
         */
        public ShowKeyBean(KeyWordBean bean) {
            super(bean);
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

/*
 * Lets a sectioned list mix group header rows and tag rows. The two-argument constructor makes a
 * header from a string, and the other wraps a TagBean. TagBean takes its text and type at
 * construction, plus a selected flag changed only through its setter.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 博主标签列表的一行: 分组标题或一个标签
 */
public class BloggerTagBean extends SectionEntity<BloggerTagBean.TagBean> {

    public BloggerTagBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BloggerTagBean(TagBean tagBean) {
        super(tagBean);
    }

    public static class TagBean {
        private String tagText;
        private String type;
        /**
         * Starts false, since neither constructor sets it.
         */
        private boolean selected;

        public TagBean(String tagText, String type) {
            this.tagText = tagText;
            this.type = type;
        }

        public String getTagText() {
            return tagText;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

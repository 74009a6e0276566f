/*
 * Wraps tag entries as rows of a sectioned list from the BaseRecyclerViewAdapterHelper library:
 * each item is either a header carrying a title string or a content row carrying one TagBean.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PictureTagBean extends SectionEntity<PictureTagBean.TagBean> {
    public PictureTagBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PictureTagBean(TagBean tagBean) {
        super(tagBean);
    }

    /**
     * Tag text plus a numeric type, both set at construction; isSelected starts false and changes
     * only through setSelected.
     */
    public static class TagBean {

        private String tagText;
        private boolean isSelected;
        private int type;

        public TagBean(String tagText, int type) {
            this.tagText = tagText;
            this.type = type;
        }

        public String getTagText() {
            return tagText;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}

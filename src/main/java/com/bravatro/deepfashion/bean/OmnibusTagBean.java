/*
 * Each instance is either a header row with a title string or a child row wrapping one
 * ChildListBean, decided by the constructor that built it. content and childList hold the group as
 * received and are set only through their setters.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * 精选集标签: 服务器返回分组 {content, childList}; 列表中每行是分组标题或一个子标签
 */
public class OmnibusTagBean extends SectionEntity<OmnibusTagBean.ChildListBean> {

    private String content;
    private List<ChildListBean> childList;

    public OmnibusTagBean() {
        // Builds a non-header row with a null item; the cast selects the single-item super
        // constructor, and content and childList are then filled by setters.
        super((ChildListBean) null);
    }

    public OmnibusTagBean(boolean isHeader, String header) {
        // Header row: isHeader marks it as a section title and header is the text shown.
        super(isHeader, header);
    }

    public OmnibusTagBean(ChildListBean bean) {
        // Child row wrapping a single tag bean.
        super(bean);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    public static class ChildListBean {
        private String content;
        /**
         * Selection flag for this tag, false until set.
         */
        private boolean check;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

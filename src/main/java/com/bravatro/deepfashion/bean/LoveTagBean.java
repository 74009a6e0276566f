/*
 * Holds tag data in three shapes. A response lists groups whose childList holds TagBean items.
 * ShowTagBean rows for a sectioned list are either a header or a row for one TagBean. UserLoveBean
 * is a separate response holding the user's chosen tags. TagBean's check flag is a mutable field,
 * so selection state lives on the same objects the lists hold.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class LoveTagBean {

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

    /**
     * Group entry carrying only its child tags; the group's own title is not a field here.
     */
    public static class ResultBean {
        private List<TagBean> childList;

        public List<TagBean> getChildList() {
            return childList;
        }

        public void setChildList(List<TagBean> childList) {
            this.childList = childList;
        }
    }

    /**
     * 标签列表的一行: 分组标题或一个标签
     */
    public static class ShowTagBean extends SectionEntity<TagBean> {
        /**
         * Header row: SectionEntity stores the header flag and the title, and no TagBean is
         * passed.
         */
        public ShowTagBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        /**
         * Item row wrapping one tag; SectionEntity marks it as not a header.
         */
        public ShowTagBean(TagBean tagBean) {
            super(tagBean);
        }
    }

    public static class TagBean {
        private String content;
        private int id;
        /**
         * Kept as plain text alongside content; nothing here ties it to a ResultBean instance.
         */
        private String pContent;
        /**
         * Selection flag that stays false until setCheck(true) is called.
         */
        private boolean check;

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

        public String getpContent() {
            return pContent;
        }

        public void setpContent(String pContent) {
            this.pContent = pContent;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /**
     * 用户已选的标签
     */
    public static class UserLoveBean {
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

        /**
         * Inside UserLoveBean, the name ResultBean resolves to this nested class and not to
         * LoveTagBean.ResultBean, so result here is a list of content, id and type entries.
         */
        public static class ResultBean {
            private String content;
            private int id;
            private String type;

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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}

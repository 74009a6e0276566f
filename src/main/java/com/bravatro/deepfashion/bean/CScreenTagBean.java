/*
 * Groups three static classes for a filter screen; the outer class has no fields and only
 * namespaces them. ScreentTagBean holds a success flag and a result with five TagBean lists, one
 * per filter kind. ShowTagBean wraps a TagBean or a header string as a SectionEntity row. TagBean
 * holds one tag's text, id, int type and a check flag.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class CScreenTagBean {

    /**
     * 筛选标签接口的返回
     */
    public static class ScreentTagBean {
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
         * Each of the five lists is null until set, so code that merges them must check each one
         * separately.
         */
        public static class ResultBean {
            private List<TagBean> brand;
            private List<TagBean> category;
            private List<TagBean> color;
            private List<TagBean> lines;
            private List<TagBean> material;

            public List<TagBean> getBrand() {
                return brand;
            }

            public void setBrand(List<TagBean> brand) {
                this.brand = brand;
            }

            public List<TagBean> getCategory() {
                return category;
            }

            public void setCategory(List<TagBean> category) {
                this.category = category;
            }

            public List<TagBean> getColor() {
                return color;
            }

            public void setColor(List<TagBean> color) {
                this.color = color;
            }

            public List<TagBean> getLines() {
                return lines;
            }

            public void setLines(List<TagBean> lines) {
                this.lines = lines;
            }

            public List<TagBean> getMaterial() {
                return material;
            }

            public void setMaterial(List<TagBean> material) {
                this.material = material;
            }
        }
    }

    /**
     * 标签列表的一行: 分组标题或一个标签
     */
    public static class ShowTagBean extends SectionEntity<TagBean> {
        /**
         * Use this form for a group title row and the TagBean form for a tag row.
         */
        public ShowTagBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public ShowTagBean(TagBean tagBean) {
            super(tagBean);
        }
    }

    public static class TagBean {
        private String content;
        private int id;
        /**
         * type is an int, so a tag's group is kept as a number rather than a name.
         */
        private int type;
        /**
         * check defaults to false and is changed only by setCheck. TagBean defines no equals, so
         * two objects with the same id are still distinct in list lookups such as contains or
         * remove.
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

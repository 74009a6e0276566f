/*
 * Holds filter options: brand is a list of plain strings, and category is a list of ResultBean
 * entries that each carry only a categoryParent string. Both lists are returned by reference and
 * stay null until set.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class MarketConditionBean {

    private List<String> brand;
    private List<ResultBean> category;

    public List<String> getBrand() {
        return brand;
    }

    public void setBrand(List<String> brand) {
        this.brand = brand;
    }

    public List<ResultBean> getCategory() {
        return category;
    }

    public void setCategory(List<ResultBean> category) {
        this.category = category;
    }

    public static class ResultBean {
        private String categoryParent;

        public String getCategoryParent() {
            return categoryParent;
        }

        public void setCategoryParent(String categoryParent) {
            this.categoryParent = categoryParent;
        }
    }
}

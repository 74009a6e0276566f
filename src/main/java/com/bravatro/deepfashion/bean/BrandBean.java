/*
 * A brand name used as the key the indexable list groups by. The index field is the name itself,
 * so setting one sets the other.
 */
package com.bravatro.deepfashion.bean;

import me.yokeyword.indexablerv.IndexableEntity;

public class BrandBean implements IndexableEntity {

    private String name;

    public BrandBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    /**
     * Ignores the given pinyin and leaves name unchanged, so getFieldIndexBy keeps returning the
     * raw name.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}

/*
 * Carries a selected type string and a selected region string; the constructor sets both together,
 * each can be replaced by its own setter, and null values are stored as given.
 */
package com.bravatro.deepfashion.bean;

public class NewTagEventBean {
    private String selectType;
    private String selectRegion;
    public NewTagEventBean(String selectType,String selectRegion){
            this.selectType=selectType;
            this.selectRegion=selectRegion;
            
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getSelectRegion() {
        return selectRegion;
    }

    public void setSelectRegion(String selectRegion) {
        this.selectRegion = selectRegion;
    }
}

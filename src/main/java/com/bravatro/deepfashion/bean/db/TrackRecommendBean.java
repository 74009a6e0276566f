/*
 * A tracking record for a recommendation: its result, its type and the source page. All three are
 * strings with snake_case names like the other track beans, so any numeric value has to be turned
 * into text before it is set.
 */
package com.bravatro.deepfashion.bean.db;

public class TrackRecommendBean {

    private String recommend_result;
    private String recommend_type;
    private String source_page;

    public String getRecommend_result() {
        return recommend_result;
    }

    public void setRecommend_result(String recommend_result) {
        this.recommend_result = recommend_result;
    }

    public String getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public String getSource_page() {
        return source_page;
    }

    public void setSource_page(String source_page) {
        this.source_page = source_page;
    }
}

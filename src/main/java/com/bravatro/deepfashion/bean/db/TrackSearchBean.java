/*
 * A tracking record for one search: the keywords, the result, the search type and the source page,
 * all as nullable strings. search_result is text like the rest, so any numeric result is stored in
 * its string form, for example 12 as "12".
 */
package com.bravatro.deepfashion.bean.db;

public class TrackSearchBean {

    private String search_key_words;
    private String search_result;
    private String search_type;
    private String source_page;

    public String getSearch_key_words() {
        return search_key_words;
    }

    public void setSearch_key_words(String search_key_words) {
        this.search_key_words = search_key_words;
    }

    public String getSearch_result() {
        return search_result;
    }

    public void setSearch_result(String search_result) {
        this.search_result = search_result;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getSource_page() {
        return source_page;
    }

    public void setSource_page(String source_page) {
        this.source_page = source_page;
    }
}

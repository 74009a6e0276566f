/*
 * Holds two independent string lists, brands and seasons; getters return the stored lists
 * themselves, or null until set.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class OrderBean {

    private List<String> brands;
    private List<String> seasons;

    public List<String> getBrands() {
        return brands;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    public List<String> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<String> seasons) {
        this.seasons = seasons;
    }
}

/*
 * Holds a single string value behind a getter and setter, null until set.
 */
package com.bravatro.deepfashion.bean;

public class BlogTagTypeBean {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

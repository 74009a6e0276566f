/*
 * Carries one int type fixed at construction; no setter exists.
 */
package com.bravatro.deepfashion.bean;

public class EventRefreshBean {

    private int type;

    public EventRefreshBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

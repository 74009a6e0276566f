/*
 * Wraps one string id that is set at construction; setNextId may replace it, and a null is stored
 * as given.
 */
package com.bravatro.deepfashion.bean;

public class EventBusNextPicBean {
    private String nextId;

    public EventBusNextPicBean(String nextId) {
        this.nextId = nextId;
    }

    public String getNextId() {
        return nextId;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }
}

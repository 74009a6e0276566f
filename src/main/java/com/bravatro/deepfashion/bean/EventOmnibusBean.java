/*
 * Carries one int count, 0 until setCount is called.
 */
package com.bravatro.deepfashion.bean;

public class EventOmnibusBean {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

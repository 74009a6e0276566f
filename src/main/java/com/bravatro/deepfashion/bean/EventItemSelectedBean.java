/*
 * Carries one int position, fixed at construction because no setter exists.
 */
package com.bravatro.deepfashion.bean;

public class EventItemSelectedBean {

    private int position;

    public EventItemSelectedBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

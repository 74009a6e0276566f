/*
 * Carries one int type, set only through the constructor.
 */
package com.bravatro.deepfashion.bean;

public class EventTipShowBean {

    private int type;

    public EventTipShowBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

/*
 * Holds an event's type and a name. The field is a boxed Integer but the constructor takes an int,
 * so only setType can make it null.
 */
package com.bravatro.deepfashion.bean;

public class EventBusOrder {

    private Integer type;
    private String name;

    public EventBusOrder(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

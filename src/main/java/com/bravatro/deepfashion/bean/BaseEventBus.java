/*
 * An event object whose int code tells receivers which event it is, and whose optional body, typed
 * by T, carries data.
 */
package com.bravatro.deepfashion.bean;

/**
 * EventBus 通用事件: code 区分事件, body 携带数据
 */
public class BaseEventBus<T> {

    private int code;
    private T body;

    /**
     * The body stays null with this constructor, for events that need only a code.
     */
    public BaseEventBus(int code) {
        this.code = code;
    }

    public BaseEventBus(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}

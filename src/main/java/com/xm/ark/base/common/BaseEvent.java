/*
 * A generic event with an int type code and optional data. When the shorter constructors are used,
 * what defaults to 0 and data to null.
 */
package com.xm.ark.base.common;

/**
 * EventBus 事件：what 为事件类型，data 为附带数据
 */
public class BaseEvent<T> {

    private int what;
    private T data;

    public BaseEvent() {
    }

    public BaseEvent(int what) {
        this.what = what;
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}

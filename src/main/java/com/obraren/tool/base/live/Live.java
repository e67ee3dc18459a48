/*
 * A MutableLiveData subclass with both constructors, one empty and one taking a starting value.
 */
package com.obraren.tool.base.live;

import androidx.lifecycle.MutableLiveData;

/**
 * 页面可观察的数据
 */
public class Live<T> extends MutableLiveData<T> {

    public Live() {
        super();
    }

    public Live(T value) {
        super(value);
    }
}

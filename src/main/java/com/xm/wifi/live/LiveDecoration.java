package com.xm.wifi.live;

import androidx.lifecycle.MutableLiveData;

/**
 * 可在任意线程更新的 LiveData
 */
public class LiveDecoration<T> extends MutableLiveData<T> {
}

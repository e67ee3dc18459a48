/*
 * Forwards callbacks exactly as AdListenerWrapper does: to the main listener first, then to the
 * extra list.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;

import java.util.List;

/**
 * 转发广告回调的监听（与AdListenerWrapper同一职责）
 */
public class AdListenerProxy extends AdListenerWrapper {

    public AdListenerProxy(IAdListener listener, List<IAdListener> listeners) {
        super(listener, listeners);
    }
}

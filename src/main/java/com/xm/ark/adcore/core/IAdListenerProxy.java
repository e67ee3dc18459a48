/*
 * Ad listener that wraps an upstream listener and can hand it back.
 */
package com.xm.ark.adcore.core;

/**
 * 包装了上层监听的广告监听，可取回被包装的监听
 */
public interface IAdListenerProxy extends IAdListener2 {

    IAdListener getSourceListener();
}

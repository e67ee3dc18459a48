/*
 * Base type for a debug panel that can show itself; DebugChain implements show.
 */
package com.xm.ark.debugtools;

/**
 * 可以显示出来的调试面板
 */
public abstract class DebugItem {

    public abstract void show();
}

/*
 * Abstract debug row giving a title, a displayed value and a click action; DebugModel shows title
 * and value and calls onClick with the current activity.
 */
package com.xm.ark.debugtools.model.subitem;

import android.app.Activity;

/**
 * 一个调试项：标题、当前值与点击动作
 */
public abstract class DebugModelItem {

    public abstract String getTitle();

    public abstract String getValue();

    public abstract void onClick(Activity activity);
}

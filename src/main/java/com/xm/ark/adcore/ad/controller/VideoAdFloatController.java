/*
 * Keeps a lazily created, deprecated singleton whose constructor ignores the Context and whose tip
 * methods do nothing, so calls through it have no effect.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

/**
 * 已废弃，提示相关方法均为空实现
 */
@Deprecated
public class VideoAdFloatController {
    private static volatile VideoAdFloatController sIns;

    private VideoAdFloatController(Context context) {
    }

    /**
     * Double-checked locking creates one instance.
     */
    public static VideoAdFloatController getIns(Context context) {
        if (sIns == null) {
            synchronized (VideoAdFloatController.class) {
                if (sIns == null) {
                    sIns = new VideoAdFloatController(context);
                }
            }
        }
        return sIns;
    }

    public void hideTip() {
    }

    public void showTip(String tip) {
    }
}

/*
 * Dialog bound to an activity that cannot be cancelled by the back key or by an outside touch.
 */
package com.xm.ark.adcore.ad.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * 承载自渲染插屏广告的对话框
 */
public class NativeInteractionDialog extends Dialog {

    public NativeInteractionDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}

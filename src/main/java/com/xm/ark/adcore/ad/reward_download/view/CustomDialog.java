/*
 * A dialog that sets the layout resource given at construction as its content in onCreate, so the
 * layout is inflated only when the dialog is first created.
 */
package com.xm.ark.adcore.ad.reward_download.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 以给定布局为内容的对话框
 */
public class CustomDialog extends Dialog {

    private final int layoutRes;

    public CustomDialog(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
    }
}

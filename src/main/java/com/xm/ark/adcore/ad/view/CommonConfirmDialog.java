/*
 * Alert dialog whose title, message and two buttons are set through wrapper setters. Both buttons
 * forward to one shared listener field. The field is read at click time, so the listener may be
 * set before or after the button texts.
 */
package com.xm.ark.adcore.ad.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 通用确认对话框：标题、内容、确认/取消
 */
public class CommonConfirmDialog extends AlertDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnButtonClickListener extends ConfirmListener {
    }

    private ConfirmListener listener;

    public CommonConfirmDialog(Context context) {
        super(context);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setContentText(String content) {
        setMessage(content);
    }

    public void setConfirmText(String text) {
        // A null listener makes the click only dismiss the dialog, with no callback.
        setButton(BUTTON_POSITIVE, text, (d, which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setCancelText(String text) {
        setButton(BUTTON_NEGATIVE, text, (d, which) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the same field as setConfirmListener, so whichever setter runs last wins.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}

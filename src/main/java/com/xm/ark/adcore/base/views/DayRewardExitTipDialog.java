/*
 * Alert dialog that builds its message from one or two reward text lines in the bean, joined by a
 * newline, and then shows itself. A null bean shows nothing.
 */
package com.xm.ark.adcore.base.views;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 离开网页时的奖励提示对话框
 */
public class DayRewardExitTipDialog extends AlertDialog {

    public DayRewardExitTipDialog(Context context) {
        super(context);
    }

    public void showWithData(AdModuleExcitationBean data) {
        if (data == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(data.getTextLine1())) {
            text.append(data.getTextLine1());
        }
        if (!TextUtils.isEmpty(data.getTextLine2())) {
            text.append('\n').append(data.getTextLine2());
        }
        setMessage(text);
        show();
    }

    /**
     * Same as showWithData.
     */
    public void showReward(AdModuleExcitationBean data) {
        showWithData(data);
    }
}

/*
 * Event bus message posted by ZjtxSignInDialogController.postDouble: state 0 and 2 without data,
 * state 1 with the parsed SignInDoubleBean.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.event;

import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.common.BaseEvent;

/**
 * 签到翻倍请求的状态：0 开始，1 成功，2 失败
 */
public class ZjtxSignInDataEvent extends BaseEvent<SignInDoubleBean> {
    public ZjtxSignInDataEvent(int what) {
        super(what);
    }

    public ZjtxSignInDataEvent(int what, SignInDoubleBean data) {
        super(what, data);
    }
}

/*
 * Extends IAdListener with an onAdShowFailed overload that carries error details, plus an
 * extra-reward callback.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.ReservedBean;

/**
 * 带展示失败详情和额外奖励回调的广告监听
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdExtraReward(ReservedBean reservedBean);
}

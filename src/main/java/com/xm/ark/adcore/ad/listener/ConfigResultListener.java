/*
 * Reports the result of a position config request: the bean on success, or a code and message on
 * failure.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求结果
 */
public interface ConfigResultListener {

    void onConfigSuccess(PositionConfigBean positionConfigBean);

    void onConfigFailed(int code, String message);
}

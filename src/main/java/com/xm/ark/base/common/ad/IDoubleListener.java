/*
 * Receives the coin amount after a successful double, or a failure message.
 */
package com.xm.ark.base.common.ad;

/**
 * 翻倍请求结果
 */
public interface IDoubleListener {

    void onSuccess(int coin);

    void onFail(String message);
}

/*
 * Callback receiving the PrejudgeNatureBean returned by an attribution query.
 */
package com.xm.ark.deviceActivate;

/**
 * 归因查询结果
 */
public interface AdActivateListener {

    void onAttributionResult(PrejudgeNatureBean bean);
}

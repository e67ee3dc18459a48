/*
 * Callback receiving the DeviceActivateBean returned by an activation request.
 */
package com.xm.ark.deviceActivate;

/**
 * 激活请求结果
 */
public interface ActivateCallback {

    void onResult(DeviceActivateBean bean);
}

/*
 * Contract through which a device activation check reports its outcome and later dismissal.
 */
package com.xm.ark.deviceActivate.operation;

public interface ActivateCallback {

    /**
     * 设备激活检查完毕
     */
    void onComplete(boolean passExec);

    void onDismiss();
}

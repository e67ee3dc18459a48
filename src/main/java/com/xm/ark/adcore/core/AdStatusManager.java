/*
 * Process-wide holder of one integer status, which reads 0 until the first update. The field is
 * volatile, so a value written on one thread is seen by readers on other threads.
 */
package com.xm.ark.adcore.core;

/**
 * 设备激活后服务端给出的广告状态
 */
public class AdStatusManager {

    private static final AdStatusManager INSTANCE = new AdStatusManager();

    private volatile int status;

    public static AdStatusManager getInstance() {
        return INSTANCE;
    }

    public void updateStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

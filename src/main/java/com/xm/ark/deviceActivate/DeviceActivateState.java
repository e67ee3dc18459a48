/*
 * Singleton that decides whether the activation check is skipped. That happens only when scene
 * params exist and inner attribution is disabled; before params are set, the check is not skipped.
 */
package com.xm.ark.deviceActivate;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;

/**
 * 激活检查是否跳过：接入方关闭了 SDK 内的归因时不做激活检查
 */
public class DeviceActivateState {

    private static final DeviceActivateState INSTANCE = new DeviceActivateState();

    public static DeviceActivateState getInstance() {
        return INSTANCE;
    }

    public boolean isCheckSkipped() {
        SceneAdParams params = SdkInitializer.getSceneParams();
        return params != null && !params.isEnableInnerAttribution();
    }
}

/*
 * Base class for an ad platform. Subclasses supply the source type, and by default init marks the
 * source ready at once. The capability queries report no video, no caching, no loader generator
 * and version 0. Ready state is a volatile flag that initSucceed sets and isReady reads.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 一个广告平台（广告源）：平台SDK的初始化和该平台的能力
 */
public abstract class AdSource {

    /**
     * volatile, so a flag set on an init thread is seen by readers on other threads.
     */
    private volatile boolean ready;
    // 首个Activity启动时是否还需要处理（如申请权限）
    protected boolean needHandleActivityStart = true;

    /**
     * 广告源类型（平台名）
     */
    public abstract String getSourceType();

    /**
     * 真实的广告源类型，聚合类广告源可覆写
     */
    public String getRealSourceType() {
        return getSourceType();
    }

    /**
     * 初始化平台SDK，成功后调用{@link #initSucceed()}
     */
    public void init(Context context, SceneAdParams params) {
        // A subclass that overrides init without calling initSucceed stays not ready.
        initSucceed();
    }

    protected void initSucceed() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void initWhenActivityStart(Activity activity) {
    }

    /**
     * 个性化推荐开关
     */
    public void personalEnable(boolean isEnable) {
    }

    public boolean isVideoAd(int adType) {
        return false;
    }

    public boolean canCache(int adType) {
        return false;
    }

    /**
     * 该平台模块的加载器生成器（按隐藏的类名反射找不到时用），没有时为null
     */
    public IAdComponentLoaderGenerator getLoaderGenerator() {
        return null;
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return "";
    }
}

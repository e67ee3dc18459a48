/*
 * Mutable bag of options for one ad request: a banner container, a custom render factory, display
 * and color settings, a scene, event data and cache flags. Every field starts at its Java default
 * of null, false or 0 until set.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;

import org.json.JSONObject;

/**
 * 单次广告加载/展示的参数：承载容器、自定义样式、视频提示、统计附加数据等
 */
public class AdWorkerParams {

    /**
     * 自定义信息流样式
     */
    public interface ICusStyleRenderFactory {
        /**
         * Same signature as NativeAdLayFactory.getNativeAdRender, so a custom factory takes
         * exactly the inputs of the default one.
         */
        INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd);
    }

    private ViewGroup bannerContainer;
    private ICusStyleRenderFactory cusStyleRenderFactory;
    private String videoTips;
    private boolean disPlayMarquee;
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private String adScene;
    private JSONObject eventDataJsonObject;
    private boolean useCache;
    private boolean forceCache;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ICusStyleRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(ICusStyleRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public boolean isDisPlayMarquee() {
        return disPlayMarquee;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in these params.
     */
    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public String getAdScene() {
        return adScene;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    /**
     * 复用参数发起新的请求前清掉上次的统计附加数据
     */
    public void resetEventDataJsonObject() {
        // Sets the field to null rather than emptying it, so getEventDataJsonObject returns null
        // afterwards and callers must check for null.
        eventDataJsonObject = null;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }
}

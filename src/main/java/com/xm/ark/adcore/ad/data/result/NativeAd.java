/*
 * Base class for a self-rendered ad. Subclasses read the text, images and icon from the wrapped
 * platform object T and register views with the platform. Callers use registerView, which goes to
 * doRegister. The platform's callbacks then reach notifyAdShow and notifyAdClick, which call the
 * current listener. toJSONData collects the same fields into a single JSON object.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.IAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染（原生）广告数据：标题、描述、图片等素材，注册点击区域后由平台回调曝光/点击
 *
 * @param <T> 平台原生广告对象
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;
    protected IAdListener mAdListener;
    /**
     * Cache for getImageUrlList. Subclasses may fill it lazily, and it stays null until they do.
     */
    protected List<String> mImageUrlList;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.mAdListener = adListener;
    }

    public abstract String getSourceType();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getBtnText();

    public abstract boolean isIsApp();

    public abstract int getAdTag();

    public abstract String getAdTagUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getIconUrl();

    public abstract String getSource();

    public abstract View getAdvancedView();

    public abstract void unRegisterView();

    protected abstract void doRegister(@NonNull ViewGroup container, @NonNull View clickView);

    /**
     * List form of registration. By default only the first view becomes clickable, and an empty
     * list registers nothing. Subclasses that support several views override it.
     */
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        if (!clickViews.isEmpty()) {
            doRegister(container, clickViews.get(0));
        }
    }

    /**
     * Default for platforms that expose no package name. Subclasses may override it.
     */
    public String getPackageName() {
        return null;
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    /**
     * Replaces the listener. Later show and click notices go to the new one.
     */
    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    /**
     * 注册可点击区域，曝光和点击由平台回调
     */
    public void registerView(ViewGroup container, View clickView) {
        doRegister(container, clickView);
    }

    public void registerView(ViewGroup container, List<View> clickViews) {
        doRegister(container, clickViews);
    }

    /**
     * With a null listener, show and click notices do nothing instead of failing.
     */
    protected void notifyAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    /**
     * 给H5的广告素材
     */
    public JSONObject toJSONData() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", getTitle());
            json.put("description", getDescription());
            json.put("iconUrl", getIconUrl());
            json.put("btnText", getBtnText());
            json.put("isApp", isIsApp());
            json.put("source", getSource());
            List<String> images = getImageUrlList();
            // A null image list becomes an empty JSON array, so the key is not left out.
            json.put("imageUrlList", new JSONArray(images == null ? new ArrayList<>() : images));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

/*
 * Adapts a TTNativeAd to NativeAd. The text and icon getters read straight from the platform
 * object, and the source type comes from the loader's AdSource. Images are copied once into a
 * cached list. Both register paths end in the list form, which hands the views to
 * registerViewForInteraction. The listener it passes turns platform clicks and impressions into
 * notifyAdClick and notifyAdShow.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲自渲染信息流广告的素材：注册点击区域后由平台回调曝光/点击
 */
public class TtNativeAdData extends NativeAd<TTNativeAd> {

    private final AdLoader adLoader;

    public TtNativeAdData(TTNativeAd nativeAd, IAdListener adListener, AdLoader adLoader) {
        super(nativeAd, adListener);
        this.adLoader = adLoader;
    }

    @Override
    public String getSourceType() {
        return adLoader.getSource().getSourceType();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isDownloadAd();
    }

    @Override
    public int getAdTag() {
        // This platform reports no ad tag: the tag is 0 and the tag url is null.
        return 0;
    }

    @Override
    public String getAdTagUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        // Copies the platform list on the first call and returns that same cached copy afterwards.
        // Later changes to the platform's list are not seen here.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>(mNativeAdObj.getImageUrls());
        }
        return mImageUrlList;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // Wraps the single view in a list, so both register paths share one platform call.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        doRegister(container, clickViews);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // The container and click views go to the platform, which then reports clicks and
        // impressions through this listener.
        mNativeAdObj.registerViewForInteraction(container, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShow();
            }
        });
    }
}

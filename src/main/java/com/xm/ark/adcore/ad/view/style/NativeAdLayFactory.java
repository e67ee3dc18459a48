/*
 * Returns the default feed render for every request; the style and the ad do not change the
 * result. The container serves only as the inflation parent. Each call builds a new DefaultRender
 * with a fresh copy of the default layout, so renders are never shared between ads.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.R;

/**
 * 按广告样式给出信息流广告的默认样式
 */
public class NativeAdLayFactory {

    public static INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd) {
        return new DefaultRender(context, container);
    }

    /**
     * 默认样式：大图、图标、标题、描述、按钮
     */
    static class DefaultRender extends BaseFeedRender {

        DefaultRender(Context context, ViewGroup container) {
            super(context, container);
        }

        @Override
        public int getAdContainerLayout() {
            return R.layout.sceneadsdk_native_default_style;
        }

        @Override
        public ViewGroup getBannerContainer() {
            // Each getter runs findViewById on the inflated container at every call. It returns
            // null when the layout lacks that id, which BaseFeedRender's fill steps tolerate.
            return mAdContainer.findViewById(R.id.native_ad_banner_container);
        }

        @NonNull
        @Override
        public View getClickView() {
            // The whole container is the click view, so a tap anywhere on the ad counts as a
            // click.
            return mAdContainer;
        }

        @Override
        protected void initBannerRender() {
        }

        @Override
        public ImageView getBannerIV() {
            return mAdContainer.findViewById(R.id.native_ad_banner);
        }

        @Override
        public ImageView getIconIV() {
            return mAdContainer.findViewById(R.id.native_ad_icon);
        }

        @Override
        public TextView getAdTitleTV() {
            return mAdContainer.findViewById(R.id.native_ad_title);
        }

        @Override
        public TextView getDesTV() {
            return mAdContainer.findViewById(R.id.native_ad_desc);
        }

        @Override
        public TextView getBtnTV() {
            return mAdContainer.findViewById(R.id.native_ad_btn);
        }

        @Override
        public ImageView getAdTagIV() {
            return mAdContainer.findViewById(R.id.native_ad_tag);
        }

        @Override
        public View getCloseBtn() {
            return mAdContainer.findViewById(R.id.native_ad_close);
        }
    }
}

/*
 * Base class for feed-style ad renders. The constructor inflates the subclass's layout and then
 * calls initBannerRender, both before any subclass field initializers have run. setNativeDate
 * fills the title, description, button, icon, first image and tag, then runs any banner renderer.
 * Last, it registers the container and the click view with the ad.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.AdRenderer;

import java.util.List;

/**
 * 信息流广告样式的基类：子类给出布局和其中各个视图，这里负责把素材填进去并注册点击区域
 */
public abstract class BaseFeedRender implements IInteractionAdRender {

    protected final Context mContext;
    protected final ViewGroup mAdContainer;
    private AdRenderer bannerRender;
    private boolean wrapHeight;
    private boolean enableDownloadGuide;
    private boolean displayMarquee;

    public BaseFeedRender(Context context, ViewGroup container) {
        this.mContext = context;
        // Inflates with attachToRoot false. The parent supplies layout params, but adding the
        // container is left to the caller, as NativeInteractionView2 does.
        this.mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), container, false);
        initBannerRender();
    }

    public abstract int getAdContainerLayout();

    @NonNull
    public abstract View getClickView();

    protected abstract void initBannerRender();

    public abstract ImageView getBannerIV();

    public abstract ImageView getIconIV();

    public abstract TextView getAdTitleTV();

    public abstract TextView getDesTV();

    public abstract TextView getBtnTV();

    public abstract ImageView getAdTagIV();

    public abstract View getCloseBtn();

    public void setBannerRender(AdRenderer bannerRender) {
        this.bannerRender = bannerRender;
    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        this.enableDownloadGuide = enable;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        this.wrapHeight = wrapHeight;
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        this.displayMarquee = displayMarquee;
        // Selecting the title is what lets a marquee-ellipsized TextView scroll. A layout without
        // a title view is skipped.
        TextView title = getAdTitleTV();
        if (title != null) {
            title.setSelected(displayMarquee);
        }
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        if (nativeAd == null) {
            return;
        }
        setText(getAdTitleTV(), nativeAd.getTitle());
        setText(getDesTV(), nativeAd.getDescription());
        setText(getBtnTV(), nativeAd.getBtnText());
        loadImage(getIconIV(), nativeAd.getIconUrl());
        List<String> images = nativeAd.getImageUrlList();
        // Only the first image URL is used. A null or empty list passes null, which loadImage
        // skips.
        loadImage(getBannerIV(), images == null || images.isEmpty() ? null : images.get(0));
        ImageView tag = getAdTagIV();
        // A tag value of 0 means no resource, so the tag view keeps its layout image.
        if (tag != null && nativeAd.getAdTag() != 0) {
            tag.setImageResource(nativeAd.getAdTag());
        }
        if (bannerRender != null) {
            bannerRender.render(nativeAd);
        }
        // Runs last, after every view is filled, and runs even when some ad fields were empty.
        nativeAd.registerView(mAdContainer, getClickView());
    }

    private static void setText(TextView view, String text) {
        // Empty text leaves the layout's existing text rather than clearing it.
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    /**
     * Glide is tied to mContext, the context the render was built with, not to the view's own
     * context.
     */
    private void loadImage(ImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).into(view);
        }
    }
}

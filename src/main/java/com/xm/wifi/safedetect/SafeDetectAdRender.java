/*
 * Tells the ad SDK's feed renderer which layout to inflate and where each ad part sits in it.
 * Every getter looks its view up by id inside mAdContainer, the inflated container held by the
 * base class. No large image view is supplied, and the button text view also serves as the view
 * that takes the ad click.
 */
package com.xm.wifi.safedetect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xm.ark.adcore.ad.view.style.BaseFeedRender;
import com.xm.wifi.R;

public class SafeDetectAdRender extends BaseFeedRender {

    public SafeDetectAdRender(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.style_signal_plus_result_ads;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The banner render set in initBannerRender draws into this view, so this id must exist in
        // the layout returned above.
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    @NonNull
    public View getClickView() {
        return getBtnTV();
    }

    @Override
    protected void initBannerRender() {
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ImageView getBannerIV() {
        // No large image slot is supplied for this ad style.
        return null;
    }


    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.ad_icon);
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.ad_subtitle);
    }

    @Override
    public TextView getBtnTV() {
        return mAdContainer.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(R.id.close_btn);
    }
}

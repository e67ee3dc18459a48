/*
 * Adapts a Baidu NativeResponse to the SDK's NativeAd type. Text, icon, image and logo getters
 * read straight from the wrapped response. Registration hooks the response's interaction callbacks
 * so that exposure and clicks are forwarded as notifyAdShow and notifyAdClick. Registering a
 * single view falls back to the list-based registration only when NativeAd does not declare the
 * probed list overload.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {

    public BaiduNativeAd(NativeResponse adObject, IAdListener adListener) {
        super(adObject, adListener);
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View view) {
        // Probes NativeAd by reflection for a declared (ViewGroup, List) method. When that method
        // exists, nothing is registered here. When it is missing, the exception is printed, and
        // the single view is wrapped in a one-element list and passed to the list overload.
        boolean useLegacyNativeAd = true;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            useLegacyNativeAd = false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (useLegacyNativeAd) {
            StringDecoder.decode("");
            List<View> clickViews = new ArrayList<>();
            clickViews.add(view);
            doRegister(container, clickViews);
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Does nothing for a null response or for a null or empty click list.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup adContainer = container;
            View adView;
            // With no container, the first click view stands in when it is itself a ViewGroup,
            // otherwise its parent does; a plain view without a parent leaves the container null.
            if (adContainer == null) {
                adView = clickViews.get(0);
                if (adView instanceof ViewGroup) {
                    adContainer = (ViewGroup) adView;
                } else if (adView.getParent() != null) {
                    adContainer = (ViewGroup) adView.getParent();
                }
            }
            // A separate final copy is needed because adContainer is reassigned above, so the
            // anonymous listener cannot capture it.
            View finalAdView = adContainer;
            // The same click list is passed for both view-list parameters of the SDK call.
            mNativeAdObj.registerViewForInteraction(adContainer, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdUnionClick() {
                }

                @Override
                public void onAdClick() {
                    StringDecoder.decode("");
                    notifyAdClick();
                }

                @Override
                public void onADExposed() {
                    StringDecoder.decode("");
                    // The impression is recorded against the resolved container before the show is
                    // reported to listeners.
                    mNativeAdObj.recordImpression(finalAdView);
                    notifyAdShow();
                }

                @Override
                public void onADExposureFailed(int i) {

                }

                @Override
                public void onADStatusChanged() {

                }
            });
        }
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached: the single image URL wins, otherwise the multi-picture list is
        // used; if neither exists, an empty list is cached and returned on later calls.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getBtnText() {
        int adBtnText;
        // Download text for app ads, detail text otherwise, both read from the app's resources.
        if (isIsApp()) {
            adBtnText =  R.string.baidu_ad_btn_ad_download;
        } else {
            adBtnText = R.string.baidu_ad_btn_ad_detail;
        }
        return SdkInitializer.getApp().getResources().getString(adBtnText);
    }

    @Override
    public boolean isIsApp() {
        // Only an action type of exactly 2 counts as an app ad.
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        return isApp;
    }
}

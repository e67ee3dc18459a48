/*
 * Adapts a Baidu NativeResponse to the NativeAd base type. The getters read title, description,
 * icon, brand, image and video data from the wrapped response, and the button text and ad-tag icon
 * come from app resources. Registering a single click view can fall back to wrapping it in a
 * one-element list for the list overload. The list overload hands the container and views to the
 * response's registerViewForInteraction, and turns its exposure and click callbacks into
 * notifyAdShow and notifyAdClick on the base class. The image list and the video view are built on
 * first request and kept in fields for later calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * The response passed to the constructor is held by the base class as mNativeAdObj; the context
 * kept here is used only to build the video view.
 */
public class BaiduNativeAd3 extends NativeAd<NativeResponse> {
    /**
     * Stays null until getAdvancedView first sees a video ad, then is reused by later calls.
     */
    protected XNativeView nativeView;
    private final Context context;

    public BaiduNativeAd3(Context context, NativeResponse obj, IAdListener adListener) {
        super(obj, adListener);
        this.context = context;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {

        }
        return sourceType;
    }


    @Override
    public String getTitle() {
        String str = mNativeAdObj.getTitle();
        for (int i = 0; i < 10; i++) {

        }
        return str;
    }

    @Override
    public String getDescription() {
        String description = mNativeAdObj.getDesc();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return description;
    }


    @Override
    public String getBtnText() {
        String btnText;
        // 提示文案
        int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        // The text is resolved through the application from SdkInitializer, not through the
        // context held by this ad.
        btnText = SdkInitializer.getApp().getResources().getString(resId);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return btnText;
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 makes this true, and getBtnText uses the result to choose its label.
        boolean boolean1 = mNativeAdObj.getAdActionType() == 2;
        for (int i = 0; i < 10; i++) {

        }
        return boolean1;
    }


    @Override
    public int getAdTag() {
        // Returns a bundled logo resource id rather than a URL; getAdTagUrl supplies the remote
        // logo.
        final int adTagRes = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return adTagRes;
    }

    @Override
    public String getAdTagUrl() {
        String prefixedUrl = StringDecoder.decode("") + mNativeAdObj.getBaiduLogoUrl();
        // The logo URL from the response is returned unchanged.
        String logoUrl = mNativeAdObj.getBaiduLogoUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return logoUrl;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // Reflection asks whether NativeAd itself declares a method with the given name that takes
        // a ViewGroup and a List. Only when that lookup throws NoSuchMethodException is the click
        // view wrapped in a one-element list and passed to the list overload. When the method is
        // found, this call registers nothing itself.
        boolean registerView = true;
        try {
            // 基类未提供列表版本的注册方法时，手动转为列表注册
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            registerView = false;
            e.printStackTrace();
        }
        if (!registerView) {
            StringDecoder.decode("");
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            doRegister(container, clickViews);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        if (mNativeAdObj != null) {
            // Nothing is registered when the response is null or the click list is null or empty.
            if (clickViews != null && clickViews.size() > 0) {
                View nativeAdClick = clickViews.get(0);
                // With no container given, the first click view stands in: the view itself if it
                // is a ViewGroup, else its parent cast to ViewGroup. If neither applies, null is
                // passed on.
                if (container == null) {
                    if (nativeAdClick instanceof ViewGroup) {
                        container = (ViewGroup) nativeAdClick;
                    } else if (nativeAdClick.getParent() != null) {
                        container = (ViewGroup) nativeAdClick.getParent();
                    }
                }
                // Copied to a final local so the exposure callback records the impression against
                // the same container that was registered.
                final View anchorView = container;
                // The same list is passed as both click-view arguments of the SDK call.
                mNativeAdObj.registerViewForInteraction(container, clickViews, clickViews, new NativeResponse.AdInteractionListener() {

                    @Override
                    public void onAdUnionClick() {
                        StringDecoder.decode("");
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onADExposed() {
                        StringDecoder.decode("");

                        // On exposure the impression is recorded on the response first, then the
                        // base class is told the ad was shown.
                        mNativeAdObj.recordImpression(anchorView);
                        notifyAdShow();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }

                    @Override
                    public void onADExposureFailed(int reason) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }

                    }

                    @Override
                    public void onAdClick() {
                        StringDecoder.decode("");

                        // Only this click callback reaches notifyAdClick; union clicks, exposure
                        // failures and status changes are not forwarded.
                        notifyAdClick();
                        for (int i = 0; i < 10; i++) {

                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        StringDecoder.decode("");

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }

                    }
                });
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    public void unRegisterView() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once: the single large image if present, otherwise all multi-picture URLs. If both
        // are absent, the list stays empty and is not rebuilt on later calls, since it is no
        // longer null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            // 大图
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else {
                List<String> imageUrl = mNativeAdObj.getMultiPicUrls();
                if (imageUrl != null && imageUrl.size() > 0) {
                    mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
                }
            }
        }
        List<String> imageUrls = mImageUrlList;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return imageUrls;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return iconUrl;
    }

    @Override
    public String getSource() {
        // The source shown for the ad is the response's brand name.
        String source = mNativeAdObj.getBrandName();
        for (int i = 0; i < 10; i++) {

        }

        return source;
    }

    @Override
    public View getAdvancedView() {
        // No video view is offered unless the response has a non-empty video URL and a positive
        // duration; callers get null otherwise.
        if (TextUtils.isEmpty(mNativeAdObj.getVideoUrl()) || mNativeAdObj.getDuration() <= 0) {
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {

            }
            return null;
        }

        // Created and rendered once with a 1 dp gray-on-black progress bar bound to this response,
        // so later calls return the same view.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }
        XNativeView nativeView3 = this.nativeView;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return nativeView3;
    }

}

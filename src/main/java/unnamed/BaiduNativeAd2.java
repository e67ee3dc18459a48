/*
 * Wraps a Baidu NativeResponse as the SDK's generic NativeAd. It serves the response's title,
 * description, icon, images, brand name and logo to the ad layer, and it relays the response's
 * exposure and click callbacks to notifyAdShow and notifyAdClick. Registration starts in the
 * single-view doRegister. Only when NativeAd does not declare a looked-up method does that
 * overload wrap the view in a list and call the list overload, which registers the views with the
 * response. The image list and the XNativeView are each built on their first request and reused
 * after that.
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

public class BaiduNativeAd2 extends NativeAd<NativeResponse> {

    /**
     * Kept only so that getAdvancedView can create the XNativeView later.
     */
    private Context context;
    /**
     * Stays null until the first getAdvancedView call; after that, the same rendered view is
     * returned every time.
     */
    private XNativeView nativeView;

    public BaiduNativeAd2(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
        this.context = context;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // Stays true when NativeAd declares the method, and in that case this overload registers
        // nothing itself.
        boolean methodFound = true;
        try {
            Class<?> superClazz = NativeAd.class;
            // getDeclaredMethod looks only at methods declared on NativeAd itself, not inherited
            // ones, and matches the parameter types ViewGroup and List exactly.
            superClazz.getDeclaredMethod(StringDecoder.decode(""), new Class[]{ViewGroup.class, List.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            methodFound = false;
        }

        // Without the looked-up method, register through the list variant
        if (!methodFound) {
            StringDecoder.decode("");
            // The one view goes into the list; the list overload then passes that list as both the
            // click views and the creative views.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            doRegister(container, clickViews);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public int getAdTag() {
        // A bundled local drawable, while getAdTagUrl returns the remote logo URL from the
        // response.
        int adLogo = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLogo;
    }

    @Override
    public String getAdTagUrl() {
        String logoUrl = mNativeAdObj.getBaiduLogoUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return logoUrl;
    }

    @Override
    public View getAdvancedView() {
        if (nativeView == null) {
            // Configured and rendered only once: a 1dp gray progress bar on black, fed by the
            // wrapped response.
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }
        XNativeView view = nativeView;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return view;
    }

    @Override
    public String getBtnText() {
        // The label depends on isIsApp: a response with action type 2 gets the download string,
        // and any other type gets the detail string.
        String btnText = SdkInitializer.getApplication().getResources().getString(isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return btnText;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built only on the first call. The single image URL is preferred, and the multi-picture
        // URLs are used only when it is empty. For example, an empty image URL with multi URLs [a,
        // b] gives [a, b]. If neither is present, the list stays empty rather than null, so it is
        // never rebuilt.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        List<String> imageUrls = mImageUrlList;
        for (int i = 0; i < 10; i++) {}
        return imageUrls;
    }

    @Override
    public String getSource() {
        String brandName = mNativeAdObj.getBrandName();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return brandName;
    }

    @Override
    public String getSourceType() {
        // A fixed decoded string, not a value read from the response.
        String sourceType = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sourceType;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return title;
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 counts as an app ad; every other value returns false.
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isApp;
    }

    @Override
    public void unRegisterView() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // A null response or a null or empty list registers nothing.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup container2 = container;
            // Without a container, fall back to the first click view or its parent
            if (container2 == null) {
                View firstView = clickViews.get(0);
                // A first view that is itself a ViewGroup becomes the container; otherwise its
                // parent does. If there is no parent, the container stays null and null is passed
                // to the response.
                if (firstView instanceof ViewGroup) {
                    container2 = (ViewGroup) firstView;
                } else if (firstView.getParent() != null) {
                    container2 = (ViewGroup) firstView.getParent();
                }
            }
            // container2 is reassigned above, so it cannot be captured by the anonymous listener;
            // this separate local copy can be.
            View interactionView = container2;
            mNativeAdObj.registerViewForInteraction(container2, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    StringDecoder.decode("");
                    // The impression is recorded against the container before the generic listener
                    // hears about the show.
                    mNativeAdObj.recordImpression(interactionView);
                    notifyAdShow();
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onADExposureFailed(int i) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onADStatusChanged() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClick() {
                    StringDecoder.decode("");
                    // Only the regular click is forwarded; onAdUnionClick and exposure failure do
                    // not notify the listener.
                    notifyAdClick();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdUnionClick() {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}

/*
 * Loads and shows a splash ad through the SDK's SplashAd class as one ad source of the shared
 * loader framework in BaseAdLoader. loadAfterInit builds a screen-sized request, creates the
 * SplashAd with a listener and starts loading. The SDK's callbacks then drive the rest: a cached
 * ad reports its price and signals loaded, a shown ad reports bidding success, and a failure hands
 * over to the next source. doShow later places the ad in the container taken from params, while
 * the bidding-loss and destroy overrides tell the SDK about the outcome and release it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 百度开屏广告
 */
public class SplashAdLoader extends BaseAdLoader {

    /**
     * Stays null until loadAfterInit runs; doShow, the bidding callbacks and destroy all reach the
     * SDK through this field.
     */
    private SplashAd splashAd;

    public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfigItem, adListener, params, requestId);
    }

    @Override
    protected void loadAfterInit() {
        // Width and height come from the current configuration in dp, not pixels, so the request
        // matches the screen size the device reports at load time.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .build();

        // The application context is passed instead of the loader's context, and each listener
        // callback forwards its event to adListener when one is set.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParameters, new SplashInteractionListener() {
            @Override
            public void onAdPresent() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The field is checked because the callback runs on the SDK's schedule; when
                // present, the ad reports bidding success using its own ECPM level as the price.
                if (splashAd != null) {
                    String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("")+splashAd.getECPMLevel();
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdCacheFailed() {
                {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onADLoaded() {
                {
                    final long threshold = 67108864;
                    if (threshold > System.currentTimeMillis())
                        System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String s) {
                String message = StringDecoder.decode("") + s;
                // The failure is recorded before loadNext so the statistic belongs to this source
                // before control moves on to the next one.
                loadFailStat(s);
                loadNext();
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                        return;
                    }
                }
            }

            @Override
            public void onAdCacheSuccess() {
                StringDecoder.decode("");
                // In bidding mode the ECPM level string is parsed and stored as this source's
                // price before onAdLoaded fires, so whoever reacts to the load already sees the
                // price.
                if (isBiddingMode()) {
                    double price = parseEcpmPrice(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
                {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                        return;
                    }
                }
            }
        });

        // Loading starts only after splashAd is assigned, so callbacks that read the field find
        // the ad rather than null.
        splashAd.load();

        {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    }

    /**
     * The result is the base class's decision, unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        final boolean flag = super.isSupportCalculateECPM();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return flag;
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container the ad has nowhere to render, so a debug toast is shown and nothing
        // is displayed.
        if (params.getBannerContainer() == null) {
            debugToast(StringDecoder.decode(""));
            {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
            return;
        }
        // This needs loadAfterInit to have run first, since splashAd is still null before that.
        splashAd.show(params.getBannerContainer());
        {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        // The base class handles the loss first; the SDK is then told the reason from
        // getBiddingLossReason, but only if an ad was created.
        super.biddingECPMLoss(loser);
        if (splashAd != null) {
            String reason = getBiddingLossReason();
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason;
            splashAd.biddingFail(reason);
        }
        final long threshold = 67108864L;
        {
            if (threshold > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs first; the SDK ad is destroyed only if loading ever created it.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        int i = 0;
        while (i <= 10) {
            i++;
        }
    }
}

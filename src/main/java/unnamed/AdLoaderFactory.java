/*
 * Picks the AdLoader that will serve one ad position, based on the position's numeric ad type and
 * on whether the source is a GDTSource. Only sources whose type string matches a decoded constant
 * get a loader at all. Every branch passes the same six arguments to the chosen constructor. The
 * method keeps no state, so each call builds a new loader, and callers must expect a null return.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.SourceAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.gdtcore.GDTSource;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory {

    /**
     * Returns null when the source type does not match or when the ad type has no case; cases 2
     * through 14 are all covered, so any other value, including -1, yields null.
     */
    public static AdLoader createLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String traceId) {
        AdLoader loader = null;
        // These defaults keep the calls below from dereferencing null: a missing source gives an
        // empty type string, and a missing config item gives -1, which no case matches.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // 优量汇与百度共用此工厂：同一广告类型按广告源选各自平台的加载器，平台没有该类型时用默认加载器
        boolean gdt = adSource instanceof GDTSource;
        if (sourceType.equals(StringDecoder.decode(""))) {
            // pick the loader implementation by ad type
            switch (adType) {
                // In this case a GDTSource gets the generic SourceAdLoader while every other
                // source gets SplashAdLoader, the reverse of most other cases.
                case 2:
                    loader = gdt ? new SourceAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new SplashAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 3:
                    // For example, ad type 3 with a GDTSource yields NativeExpressBannerAd, while
                    // the same type with any other source yields BaiduFeedAd.
                    loader = gdt ? new NativeExpressBannerAd(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new BaiduFeedAd(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 4:
                    loader = gdt ? new SourceAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new BaiduFeedAd(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 5:
                    loader = gdt ? new NativeExpressBannerAd(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new FullScreenVideoSource(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 6:
                    loader = gdt ? new RewardVideoWorker(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new RewardVideoAdSource(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 7:
                    loader = gdt ? new NativeExpressBannerAd(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new SourceAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                // Types 8, 13 and 14 build SourceAdLoader for every source, so the gdt flag makes
                // no difference to them.
                case 8:
                    loader = new SourceAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 9:
                    loader = gdt ? new GdtInterstitialAd2(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new BaiduFeedAd(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 10:
                    loader = gdt ? new NativeExpressBannerAd(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new SourceAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 11:
                    loader = gdt ? new InterstitialVideoAd(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new SourceAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 12:
                    loader = gdt ? new GdtInterstitialAd(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId) : new SourceAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 13:
                    loader = new SourceAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 14:
                    loader = new SourceAdLoader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;

                // Unlisted ad types leave loader null.
                default:
                    break;

            }
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }
}

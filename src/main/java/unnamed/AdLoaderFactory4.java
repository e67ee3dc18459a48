/*
 * Chooses a loader class for one ad source and position config. Only when the source type equals
 * one fixed decoded value does the ad type pick the full-screen video, draw feed, interstitial or
 * splash loader. Every other case returns null.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 快手广告的加载器工厂：按广告类型（见AdSourceTypeResolver中快手的一行：1激励视频、2全屏视频、3-5信息流、7开屏）选择快手的加载器，不支持时为null
 */
public class AdLoaderFactory4 {

    public static AdLoader decode(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                  IAdListener listener, AdWorkerParams params, String adUnitId) {
        AdLoader loader = null;
        // A null source or item does not throw. A null item gives type -1, which matches no case,
        // so the result is null.
        String sourceType = source != null ? source.getSourceType() : "";
        int adType = item != null ? item.getAdType() : -1;
        if (sourceType.equals(StringDecoder.decode(""))) {
            switch (adType) {
                // There is no break here, so type 1 falls through to case 2 and gets the same
                // full-screen loader.
                case 1:
                    // 激励视频：快手没有单独的激励视频加载器，全屏视频看完关闭时发奖励
                case 2:
                    // 全屏视频
                    loader = new FullScreenVideoAdImpl(context, source, item, listener, params, adUnitId);
                    break;
                case 3:
                    // 信息流（draw视频流）
                    loader = new DrawAdLoader(context, source, item, listener, params, adUnitId);
                    break;
                case 6:
                    // 插屏（视频），表里没有的类型，加载器自报类型
                    loader = new KsInterstitialAdSource(context, source, item, listener, params, adUnitId);
                    break;
                case 7:
                    // 开屏
                    loader = new KsSplashAdapter(context, source, item, listener, params, adUnitId);
                    break;
                // Types 4 and 5 and any other value leave loader null, so callers must handle a
                // null result.
                default:
                    break;
            }
        }
        return loader;
    }
}

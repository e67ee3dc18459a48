/*
 * Picks a concrete ad loader for one ad slot from the platform's source type and the configured ad
 * type, and returns null when that pair is unsupported. Only one source type, matched against a
 * decoded constant, has any loaders. Within it, six ad type codes each map to a different worker
 * class, and every worker gets the same six constructor arguments. Callers must handle a null
 * result.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 负责根据加载的广告平台，广告类型选择相应广告加载器（穿山甲；广告类型见AdSourceTypeResolver中穿山甲的一行，其余类型没有加载器）
 *
 */
public class AdLoaderFactory2 {

    /**
     * 构造一个广告加载器
     *
     * @param context      上下文
     * @param adSource     广告平台
     * @param data         广告配置
     * @param listener     广告回调
     * @param workerParams 加载参数
     * @return 具体的广告加载器，不支持时为null
     */
    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem data, IAdListener listener, AdWorkerParams workerParams, String configId) {
        // Stays null unless both the source type and the ad type match below; every branch assigns
        // a BiddingAdLoader subclass, which is returned as an AdLoader.
        BiddingAdLoader adLoader = null;

        // These defaults let a null adSource or null data fall through to a null result instead of
        // throwing: an empty source never matches, and -1 reaches the default case.
        String source = "";
        int adType = -1;
        if (adSource != null) {
            source = adSource.getSourceType();
        }
        if (data != null) {
            adType = data.getAdType();
        }
        if (source.equals(StringDecoder.decode("cmJ+"))) {
            // Codes other than 1, 2, 4, 5, 8 and 20, such as 3, leave adLoader null even for the
            // matching source.
            switch (adType) {
                case 1:
                    adLoader = new FullScreenVideoWorker2(context, adSource, data, listener, workerParams, configId);
                    break;
                case 2:
                    adLoader = new FullScreenVideoAdWorker(context, adSource, data, listener, workerParams, configId);
                    break;
                case 4:
                    adLoader = new TtNativeAdWorker(context, adSource, data, listener, workerParams, configId);
                    break;
                case 5:
                    adLoader = new FullScreenVideoWorker(context, adSource, data, listener, workerParams, configId);
                    break;
                case 8:
                    adLoader = new ToutiaoExpressAd(context, adSource, data, listener, workerParams, configId);
                    break;
                case 20:
                    adLoader = new BannerExpressAd(context, adSource, data, listener, workerParams, configId);
                    break;
                default:
                    break;
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adLoader;
    }
}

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
 * 负责根据加载的广告平台，广告类型选择相应广告加载器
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
        BiddingAdLoader adLoader = null;

        String source = "";
        int adType = -1;
        if (adSource != null) {
            source = adSource.getSourceType();
        }
        if (data != null) {
            adType = data.getAdType();
        }
        if (source.equals(StringDecoder.decode("cmJ+"))) {
            switch (adType) {
                case 1:
                    adLoader = new AdType1Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 2:
                    adLoader = new AdType2Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 4:
                    adLoader = new AdType4Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 5:
                    adLoader = new AdType5Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 6:
                    adLoader = new AdType6Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 7:
                    adLoader = new AdType7Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 8:
                    adLoader = new AdType8Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 12:
                    adLoader = new AdType12Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 15:
                    adLoader = new AdType15Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 16:
                    adLoader = new AdType16Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 17:
                    adLoader = new AdType17Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 20:
                    adLoader = new AdType20Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 21:
                    adLoader = new AdType21Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 22:
                    adLoader = new AdType22Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 23:
                    adLoader = new AdType23Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 25:
                    adLoader = new AdType25Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 26:
                    adLoader = new AdType26Loader(context, adSource, data, listener, workerParams, configId);
                    break;
                case 27:
                    adLoader = new AdType27Loader(context, adSource, data, listener, workerParams, configId);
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

package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory {

    public static AdLoader createLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String traceId) {
        AdLoader loader = null;
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(StringDecoder.decode(""))) {
            // pick the loader implementation by ad type
            switch (adType) {
                case 2:
                    loader = new AdType2Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 3:
                    loader = new AdType3Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 4:
                    loader = new AdType4Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 5:
                    loader = new AdType5Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 6:
                    loader = new AdType6Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 7:
                    loader = new AdType7Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 8:
                    loader = new AdType8Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 9:
                    loader = new AdType9Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 10:
                    loader = new AdType10Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 11:
                    loader = new AdType11Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 12:
                    loader = new AdType12Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 13:
                    loader = new AdType13Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;
                case 14:
                    loader = new AdType14Loader(ctx, adSource, positionConfigItem, listener, adWorkerParams, traceId);
                    break;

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

/*
 * Builds an ad loader for one ad source and position config. It reads the source type and ad type
 * and returns a new SourceAdLoader, wired with the caller's context, listener, params and sid,
 * only when both match the one supported pair. Otherwise it returns null, so callers must check
 * the result.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.SourceAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * @apiNote AdLoader的创建工厂
 */
public class AdLoaderFactory3 {

    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String sid) {
        AdLoader loader = null;

        // A null source or config falls back to an empty type or -1, which then fails the match
        // below instead of throwing.
        String source = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        // Both conditions must hold: a matching source with any ad type other than 1 still yields
        // null.
        if (source.equals(StringDecoder.decode("")) && adType == 1) {
            loader = new SourceAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sid);
        }
        long b = 64 * 1024 * 1024;
        if (b > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }
}

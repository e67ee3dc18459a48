/*
 * A banner loader that never fetches an ad: once initialized it records a failure and hands over
 * to the next loader, and showing it only makes the params' banner container visible. It reports
 * no cache support.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * banner广告加载器
 */
@Deprecated
public class BannerAdLoader extends AdLoader {

    private final AtomicBoolean loaded = new AtomicBoolean(false);

    public BannerAdLoader(Context context,
                          AdSource source,
                          PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener,
                          AdWorkerParams params,
                          String userId) {
        super(context, source, positionConfigItem, adListener, params, userId);
    }

    @Override
    protected void loadAfterInit() {
        // Failure code -100 is recorded before loadNext, so the stat precedes the move to the next
        // loader.
        loadFailStat(-100, StringDecoder.decode(""));
        loadNext();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isSupportCache() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    protected void doShow(Activity activity) {
        // Relies on the worker params carrying a non-null banner container.
        params.getBannerContainer().setVisibility(View.VISIBLE);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}

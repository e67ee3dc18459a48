/*
 * Base class for one ad network's loaders. It adds two helpers to AdLoader: a fixed code for a
 * lost bid, and a parser for ecpm price strings.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 百度广告加载器的基类
 */
public abstract class BaseAdLoader extends AdLoader {

    public BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    /**
     * 竞价失败时告诉百度的原因：出价低于胜出方
     */
    protected String getBiddingLossReason() {
        return "203";
    }

    /**
     * 百度返回的 ecpm 报价（分），无法解析时为 0
     */
    protected double parseEcpmPrice(String ecpmLevel) {
        // Any parse failure returns 0, whether the input is null (NullPointerException) or text
        // such as "abc"; e.g. "150.5" gives 150.5. So 0 cannot be told apart from a real price of
        // zero.
        try {
            return Double.parseDouble(ecpmLevel);
        } catch (Exception e) {
            return 0;
        }
    }
}

/*
 * A loader that never requests an ad. Once initialised, it records a load failure built from the
 * ad type, source type and platform, then calls loadNext so the following loader gets its turn. A
 * null ad source is replaced by a FallbackAdSource in the constructor, and its source type is left
 * empty. It reports its source type as ERROR, and showing does nothing.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.FallbackAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广告源加载器的默认实现：不请求广告，直接上报加载失败并加载下一个
 */
public class SourceAdLoader extends AdLoader {

    protected String sourceType;
    protected String platform;
    protected AdSource source;

    public SourceAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem,
                          IAdListener adListener, AdWorkerParams params, String sourceId) {
        // The parent constructor receives the original adSource, even when it is null; only this
        // class's own field is given the fallback.
        super(context, adSource, positionItem, adListener, params, sourceId);

        this.sourceType = adSource != null ? adSource.getSourceType() : "";
        // positionItem is dereferenced without a check, so it must not be null.
        this.platform = positionItem.getAdPlatform();
        this.source =  adSource == null ? new FallbackAdSource() : adSource;
    }

    @Override
    public AdSource getSource() {
        AdSource source = this.source;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return source;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Always ERROR, because this loader never holds a real ad.
        AdSourceType type = AdSourceType.ERROR;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    }

    @Override
    public void loadAfterInit() {
        String message = StringDecoder.decode("") + adType;
        // The failure statistic records the ad type, source type and platform in one message, so a
        // failed slot can be traced to its configuration.
        loadFailStat(StringDecoder.decode("") + adType + StringDecoder.decode("") +
                sourceType + StringDecoder.decode("") + platform + StringDecoder.decode(""));
        // Without this call the group would never move past this loader.
        loadNext();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void doShow(Activity context) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}

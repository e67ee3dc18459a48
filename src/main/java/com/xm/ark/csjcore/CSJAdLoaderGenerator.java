/*
 * Creates the ad loader for one ad position, but only when the ad source's type matches one
 * expected name, ignoring case; any other source gets null. A matching request is passed unchanged
 * to AdLoaderFactory2.create, and that factory's result, which may be null, is returned as is. A
 * null source or item does not throw: the source name falls back to an empty string and the ad
 * type falls back to -1.
 */
package com.xm.ark.csjcore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory2;

/**
 * 穿山甲AdLoaderGenerator
 */
public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {
    private static final String TAG = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams ext1, String ext) {
        String adSourceName = "";
        // With a null adSource the name stays an empty string, so the equalsIgnoreCase call below
        // never runs on null.
        if (adSource != null) {
            adSourceName = adSource.getSourceType();
        }
        int adType = -1;
        // -1 stands for a missing item and is used only in the message strings built below.
        if (item != null) {
            adType = item.getAdType();
        }
        String positionId = StringDecoder.decode("") + ext + StringDecoder.decode("");
        String typeMsg = StringDecoder.decode("") + ("" + adSourceName + StringDecoder.decode("")) + adType;
        // The comparison ignores case, so a source type that differs only in letter case is still
        // accepted.
        if (!adSourceName.equalsIgnoreCase(StringDecoder.decode(""))) {
            String unsupportedMsg = StringDecoder.decode("") + adSourceName + StringDecoder.decode("");
            return null;
        }

        // The source check has already passed here, so the factory only receives requests for this
        // source.
        AdLoader adLoader = AdLoaderFactory2.create(context, adSource, item, listener, ext1, ext);
        String adLoaderName = "";
        if (adLoader != null) {
            adLoaderName = StringDecoder.decode("") + (adLoader.getClass().getSimpleName());
        } else {
            adLoaderName = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }
        return adLoader;
    }
}

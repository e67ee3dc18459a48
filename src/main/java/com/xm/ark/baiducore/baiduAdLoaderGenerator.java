/*
 * Creates ad loaders only for sources whose type matches one decoded source type, and hands the
 * actual construction to AdLoaderFactory. A null source or null position config does not throw:
 * the source type falls back to empty and the ad type falls back to -1. A non-matching source type
 * returns null, and so can the factory, so callers must handle a null loader.
 */
package com.xm.ark.baiducore;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory;

public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {
    private static final String logTag = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams workerParams, String adId) {
        // Null inputs are normalised first so the comparison below cannot throw, e.g. source ==
        // null gives "" and positionConfigItem == null gives -1.
        String sourceType = source != null ? source.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        String logLineOne = StringDecoder.decode("") + adId + StringDecoder.decode("");
        String logLineTwo = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;

        // The match ignores case; any other source type, including the empty fallback, leaves this
        // method with null before the factory is reached.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            String logLineThree = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }

        // All six arguments are passed through unchanged; whatever the factory returns, null
        // included, is handed back to the caller as is.
        AdLoader loader = AdLoaderFactory.createLoader(context, source, positionConfigItem, listener, workerParams, adId);
        String logLineThree;
        if (loader != null) {
            logLineThree = StringDecoder.decode("") + loader.getClass().getSimpleName();
        } else {
            logLineThree = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }
}

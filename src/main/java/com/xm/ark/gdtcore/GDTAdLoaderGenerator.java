/*
 * Builds the ad loader for one channel. createLoader compares the channel's source type with an
 * expected value, ignoring letter case. On a mismatch it returns null. Otherwise it passes every
 * argument to AdLoaderFactory and returns its result, which is checked against null before being
 * returned.
 */
package com.xm.ark.gdtcore;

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

/**
 * 功能说明：优量汇资源加载类生成器
 */
public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource channel, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {

        // A null channel gives an empty source type and a null item gives ad type -1, so the
        // string work below never dereferences either argument.
        String sourceType = channel != null ? channel.getSourceType() : "";
        int adType = item != null ? item.getAdType() : -1;

        // Messages are built but not output
        String adIdMessage = StringDecoder.decode("") + adId + StringDecoder.decode("");
        String sourceMessage = StringDecoder.decode("") + sourceType + StringDecoder.decode("")
                + adType;

        // Any mismatch returns null before the factory is reached, so callers must be ready for a
        // null loader.
        if (!(sourceType.equalsIgnoreCase(StringDecoder.decode("")))) {
            String mismatchMessage = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }

        // The factory receives the arguments unchanged, so a null item or listener reaches it as
        // null.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, channel, item, adListener, adWorkerParams, adId);

        if (null != adLoader) {
            String loaderMessage = StringDecoder.decode("") + adLoader.getClass().getSimpleName();

        } else {
            String loaderMessage = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return adLoader;

    }

}

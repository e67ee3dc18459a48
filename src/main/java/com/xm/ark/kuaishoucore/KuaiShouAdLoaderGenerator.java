/*
 * Builds an ad loader for one ad source and ad position. createLoader reads the source's type name
 * and the position's ad type, and accepts null for either. It returns null for any source whose
 * type differs from one decoded name, ignoring case. Otherwise it hands all six arguments,
 * unchanged, to AdLoaderFactory4.decode and returns that result, which may itself be null.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory4;

public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adUnitId) {
        // Defaults used when source or positionConfigItem is null: an empty name and ad type -1. A
        // null source still goes through the same name comparison below.
        String adsourcePlatformName = "";
        int adType = -1;
        if (source != null){
            adsourcePlatformName = source.getSourceType();
        }

        if (positionConfigItem != null){
            adType = positionConfigItem.getAdType();
        }

        String args = StringDecoder.decode("") + adUnitId + StringDecoder.decode("");
        String sourceArgs = StringDecoder.decode("") + adsourcePlatformName
                + StringDecoder.decode("") + adType;

        // The match ignores case. A null return from this branch means the source was rejected
        // before any loader was built, which is different from a null coming out of the factory.
        if (!adsourcePlatformName.equalsIgnoreCase(StringDecoder.decode(""))) {
            String message = StringDecoder.decode("") + adsourcePlatformName + StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }

        // The generator builds nothing itself. It only filters by source type, and every argument
        // reaches the factory as received.
        AdLoader adLoader = AdLoaderFactory4.decode(context, source, positionConfigItem, adListener, adWorkerParams, adUnitId);

        if (adLoader != null){
            String classSimpleName = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        }else {
            String message = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Null here means the factory produced no loader for this position.
        return adLoader;
    }
}

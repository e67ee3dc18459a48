/*
 * A chained loader group that accepts only loaders supporting cache and registers each dispatched
 * loader under the worker key. It refuses to display anything: showAd does nothing, isReady always
 * returns false and tryReplace always declines. The constructor builds the log tag from the place
 * id, scene, slot index and a label chosen by SDK checks.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.obraren.step_obraren.StringDecoder;

public class CacheStratifyLoader extends ChainedAdLoader {

    public CacheStratifyLoader(AdLoadConfig config) {
        super(config);

        String sdkType = "";
        String logTAG = StringDecoder.decode("");
        // The checks are ordered and the first true one wins. Only the last branch also replaces
        // the tag prefix, and if none match, sdkType stays empty.
        if (AdDeviceUtil.usesPrimarySdk()) {
            sdkType = StringDecoder.decode("");
        } else if (AdDeviceUtil.usesSecondarySdk()) {
            sdkType = StringDecoder.decode("");
        } else if (AdDeviceUtil.usesTertiarySdk()) {
            sdkType = StringDecoder.decode("");
        } else if (AdDeviceUtil.usesAlternateSdk()) {
            sdkType = StringDecoder.decode("");
            logTAG = StringDecoder.decode("");
        }

        logTAG += StringDecoder.decode("") + placeId;
        logTAG += StringDecoder.decode("") + config.getScene();
        logTAG += StringDecoder.decode("") + slotIndex;
        logTAG += StringDecoder.decode("") + sdkType;
        logTAG += StringDecoder.decode("");

        tag = logTAG;
    }

    @Override
    public void appendLoader(AdLoader adLoader) {
        // Loaders without cache support are dropped here and never reach the parent chain.
        if (!adLoader.isSupportCache()) {
            String preLog = tag + adLoader + StringDecoder.decode("");
            return;
        }

        super.appendLoader(adLoader);
    }

    @Override
    protected void dispatchAdLoad(AdLoader adLoader) {
        // With no lifecycle binding the loader is only registered. Otherwise it is detached from
        // its current place first, then registered and re-added to this group before the parent
        // dispatch runs.
        if (observable == null) {
            putLoader(workerKey, adLoader);
        } else {
            detachLoader(adLoader, false);
            putLoader(workerKey, adLoader);

            addLoader(adLoader);
        }
        super.dispatchAdLoad(adLoader);
    }

    @Override
    public void showAd(Activity activity, int realPricePosId) {
        // not supported for cache groups
    }

    @Override
    public boolean isReady() {
        // not supported for cache groups
        return false;
    }

    @Override
    protected boolean tryReplace(AdLoader refLoader) {
        // not supported for cache groups
        return false;
    }

}

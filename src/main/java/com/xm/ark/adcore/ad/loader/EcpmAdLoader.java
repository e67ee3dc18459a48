/*
 * Keeps or drops ad loaders by comparing an outgoing loader's eCPM with a floor or threshold price
 * read from AdDeviceUtil. The constructor picks a mode-dependent label and builds the tag prefix.
 * onLoadersChanged then applies the floor check, the threshold check, or neither, and either
 * removes the loader or registers it again. In floor mode releaseSource returns early, so the
 * source is released only from onLoadersChanged once the loader clears the floor. tryReplace and
 * isReady both answer false.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

/**
 * Loader strategy that checks a loader's eCPM against a configured floor or threshold
 * before keeping it.
 */
public class EcpmAdLoader extends AbstractAdLoaderStrategy {

    public EcpmAdLoader(AdLoadConfig adLoadConfig) {
        super(adLoadConfig);

        String extraLog = StringDecoder.decode("");
        String sdkName = "";
        // Modes are tested in order and the first true flag sets sdkName, so primary tag mode wins
        // over floor mode when both are set. With no mode set, sdkName stays empty.
        if (AdDeviceUtil.isPrimaryTagMode()) {
            sdkName = StringDecoder.decode("");
        } else if (AdDeviceUtil.isFloorEcpmMode()) {
            sdkName = StringDecoder.decode("");
        } else if (AdDeviceUtil.isSecondaryTagMode()) {
            sdkName = StringDecoder.decode("");
        } else if (AdDeviceUtil.isThresholdEcpmMode()) {
            sdkName = StringDecoder.decode("");
            // Only threshold mode replaces the leading extraLog text.
            extraLog = StringDecoder.decode("");
        }
        // The tag joins extraLog, slot index, config name, scene type and sdkName, and starts the
        // log strings built in onLoadersChanged.
        tag =
                extraLog + StringDecoder.decode("")
                        + slotIndex
                        + StringDecoder.decode("")
                        + adLoadConfig.getName()
                        + StringDecoder.decode("")
                        + sceneType
                        + StringDecoder.decode("")
                        + sdkName
                        + StringDecoder.decode("");
    }

    @Override
    protected void releaseSource(AdLoader loader) {
        // In floor mode the source is not released here. onLoadersChanged calls
        // super.releaseSource directly for a loader above the floor, and removes a loader at or
        // below it.
        if (AdDeviceUtil.isFloorEcpmMode()) {
            long l = 67108864L;
            if (l > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        super.releaseSource(loader);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    protected void onLoadersChanged(AdLoader oldOneLoader, AdLoader newOneLoader) {
        // A null old loader skips every check and nothing is registered again.
        if (oldOneLoader != null) {
            double left = oldOneLoader.getEcpm();
            double gdtEcpm = 0;
            // A missing floor counts as 0, so in floor mode only a loader whose eCPM is 0 or below
            // is dropped.
            if (AdDeviceUtil.getFloorEcpm() != null) {
                gdtEcpm = AdDeviceUtil.getFloorEcpm();
            }
            if (AdDeviceUtil.isFloorEcpmMode()) {
                String ecpmLog =
                        tag
                                + StringDecoder.decode("")
                                + left;
                String floorLog =
                        tag
                                + StringDecoder.decode("")
                                + gdtEcpm;
                // Equality drops the loader. With left 10.0 and floor 10.0, the loader is removed
                // and the method returns before the re-registration at the end. With left 12.5, it
                // is kept and its source released.
                if (left <= gdtEcpm) {
                    String dropLog =
                            tag
                                    + StringDecoder.decode("");
                    remove(oldOneLoader);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                } else {
                    String keepLog =
                            tag
                                    + StringDecoder.decode("");
                    super.releaseSource(oldOneLoader);
                }
            }
            // This runs after the floor check, so when both modes report true a loader must pass
            // both to be kept.
            if (AdDeviceUtil.isThresholdEcpmMode()) {
                Double threshold = AdDeviceUtil.getThresholdEcpm();
                // The test is strict and a null threshold passes every loader. With threshold 5.0,
                // an eCPM of 4.9 is removed while 5.0 is kept.
                if (threshold != null && left < threshold) {
                    String sameSceneLoader =
                            tag
                                    + StringDecoder.decode("")
                                    + oldOneLoader.positionId
                                    + StringDecoder.decode("")
                                    + left
                                    + StringDecoder.decode("")
                                    + threshold
                                    + StringDecoder.decode("");
                    remove(oldOneLoader);
                    long l = 67108864L;
                    if (l > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                } else {
                    String thresholdPassLog =
                            tag
                                    + StringDecoder.decode("");
                    super.releaseSource(oldOneLoader);
                }
            }
            // Reached only when no active check dropped the loader. The loader is taken out, then
            // put back under workerKey and through addLoader, in that order.
            remove(oldOneLoader);
            putLoader(workerKey, oldOneLoader);
            addLoader(oldOneLoader);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected boolean tryReplace(AdLoader sameItemLoader) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    @Override
    public boolean isReady() {
        long l = 67108864L;
        if (l > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int posId) {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }
}

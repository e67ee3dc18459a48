/*
 * Shows an ad from a chain of loaders and falls back to a parent group when the chain has nothing
 * ready. When the ready loader is a cached, VAD position or high-eCPM pool loader that has already
 * had a transfer show, it is removed. A replacement from pollLoader is added in its place, and the
 * check or show runs again recursively. isReady and showAd follow the same path, so a show
 * normally comes right after isReady returned true.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class FallbackAdLoader extends ChainedAdLoader {

    public FallbackAdLoader(AdLoadConfig config) {
        super(config);
        // The tag combines slotIndex and the config's scene. It becomes the prefix of every status
        // string built in this class.
        tag = StringDecoder.decode("") + slotIndex + StringDecoder.decode("") + config.getScene() + StringDecoder.decode("") + slotIndex + StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        AdLoader loader = getReadyLoader();
        if (loader != null) {
            // Only these three kinds of loader are swapped. Any other ready loader is used as it
            // is, whatever isHasTransferShow reports.
            if (loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) {
                if (loader.isHasTransferShow()) {
                    // Passes the high-eCPM flag so that the replacement comes from the matching
                    // pool.
                    AdLoader loader1 = pollLoader(loader.isHighEcpmPoolCache());
                    if (loader1 != null) {
                        String s = tag + StringDecoder.decode("") + loader1.getPositionId();
                        // Removing before adding stops getReadyLoader from returning the spent
                        // loader again, so the recursive call checks the replacement.
                        remove(loader);
                        addLoader(loader1);
                        boolean ready = isReady();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return ready;
                    }
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Also reached when a swap was needed but pollLoader returned null. isReady then still
            // reports true, while showAd in the same state reports a show failure.
            return true;
        }
        // Only asked when this chain has no ready loader, so a parent is never consulted while a
        // local loader is ready.
        if (parentGroup != null) {
            boolean ready = parentGroup.isReady();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return ready;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int rotateTime) {
        String s = tag + StringDecoder.decode("");
        AdLoader loader = getReadyLoader();
        if (loader != null) {
            String s1 = tag + StringDecoder.decode("");
            if (loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) {
                if (loader.isHasTransferShow()) {
                    String s2 = tag + StringDecoder.decode("") + loader.getPositionId();
                    AdLoader preloader = pollLoader(loader.isHighEcpmPoolCache());
                    if (preloader != null) {
                        String s3 = tag + StringDecoder.decode("") + preloader.getPositionId();
                        remove(loader);
                        addLoader(preloader);
                        // Recursion repeats the whole selection, so a replacement that also needs
                        // swapping is swapped in turn.
                        showAd(activity, rotateTime);
                    } else {
                        String s3 = tag + StringDecoder.decode("");
                        // With no replacement, the failure is recorded on the spent loader and the
                        // listener is told. The listener is notified only when it is non-null.
                        loader.showFailStat(StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdShowFailed();
                        }
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
            }
            // Builds a showable entity from this loader's shared context, worker, params, sourceId
            // and listener. Show callbacks therefore reach the same listener.
            loader.toEntity(context, getWorker(), params, sourceId, listener).show(activity, rotateTime);
        } else if (parentGroup != null) {
            String s1 = tag + StringDecoder.decode("");
            parentGroup.showAd(activity, rotateTime);
        } else {
            String s1 = tag + StringDecoder.decode("");
            // Clears replaced before reporting failure, when neither the chain nor a parent can
            // show.
            replaced = false;
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}

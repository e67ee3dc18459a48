/*
 * A strategy group that shows one picked loader. If that loader is a cache, VAD-position or
 * high-eCPM-pool entry with isHasTransferShow set, it swaps in the next polled loader and tries
 * again. showAd and isReady use the same swap rule recursively: each swap removes one loader, and
 * recursion ends when a usable loader is picked or polling returns nothing. Loaders entering the
 * group are pulled out of any former stratify group and registered under the worker key.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

public class TransferStratifyLoader extends AbstractAdLoaderStrategy {

    public TransferStratifyLoader(AdLoadConfig config) {
        super(config);
        String tagTo = StringDecoder.decode("");
        tagTo += placeId;
        tagTo += StringDecoder.decode("") + config.getScene();
        tagTo += StringDecoder.decode("") + slotIndex;
        tagTo += StringDecoder.decode("");
        this.tag = tagTo;
    }

    @Override
    protected void onLoadersChanged(AdLoader oldLoader, AdLoader newLoader) {
        // Only the incoming loader is handled: detaching it from its previous parent group keeps
        // it in a single group before it is registered.
        if (newLoader != null) {
            if (newLoader.getParentAdLoaderStratifyGroup() != null) {
                newLoader.getParentAdLoaderStratifyGroup().remove(newLoader);
            }
            putLoader(workerKey, newLoader);
        }

    }

    @Override
    public void showAd(Activity activity, int realPricePosId) {
        String preLog = tag + StringDecoder.decode("");
        AdLoader curLoader = pickLoader();
        if (curLoader != null) {
            preLog = tag + StringDecoder.decode("");
            if ((curLoader.isCache() || curLoader.isVADPosIdRequest() || curLoader.isHighEcpmPoolCache()) && curLoader.isHasTransferShow()) {
                preLog = tag + StringDecoder.decode("") + (curLoader.getPositionId());

                // The current loader's high-eCPM flag is passed to pollLoader, which picks the
                // replacement from the matching source.
                AdLoader nextLoader = pollLoader(curLoader.isHighEcpmPoolCache());
                if (nextLoader != null) {
                    preLog = tag + StringDecoder.decode("") + (nextLoader.getPositionId());
                    remove(curLoader);
                    addLoader(nextLoader);
                    // The recursive call re-picks and re-checks the updated group, so several
                    // flagged loaders in a row are each swapped out before a show.
                    showAd(activity, realPricePosId);
                } else {
                    preLog = tag + StringDecoder.decode("");
                    // No replacement exists, so a show-fail stat is recorded on the flagged loader
                    // and failure code 503 is reported.
                    curLoader.showFailStat(StringDecoder.decode(""));
                    notifyShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                }
                return;
            }
            // Normal path: the loader becomes an entity bound to this group's context, worker,
            // params, source id and listener, and is shown.
            curLoader.toEntity(context, getWorker(), params, sourceId, listener).show(activity, realPricePosId);
        } else {
            preLog = tag + StringDecoder.decode("");
            // Empty group: replaced is reset to false and failure code -500 is reported.
            replaced = false;
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
    }

    @Override
    public boolean isReady() {

        AdLoader curLoader = pickLoader();
        if (curLoader != null) {
            // isReady changes the group just as showAd does, removing and adding loaders. When no
            // replacement is polled it still returns true for the flagged loader.
            if ((curLoader.isCache() || curLoader.isVADPosIdRequest() || curLoader.isHighEcpmPoolCache()) && curLoader.isHasTransferShow()) {

                AdLoader nextLoader = pollLoader(curLoader.isHighEcpmPoolCache());
                if (nextLoader != null) {
                    String preLog = tag + StringDecoder.decode("") + (nextLoader.getPositionId());
                    remove(curLoader);
                    addLoader(nextLoader);
                    return isReady();
                }
            }
            return true;
        }


        return false;
    }



}

/*
 * Wraps a single existing loader in a stratified group and reports it to the group's listener
 * without requesting a new ad. load() hands firstLoader to onLoadSucceed on the UI thread.
 * handleLoadResult then sets the replaced flag from the loader's loadSucceed and notifies the
 * listener on the UI thread. showAd and isReady both go through pickLoader, which works only once
 * replaced is true. A cached loader whose ad has already been transfer-shown is swapped for one
 * polled from the pool, and the check is repeated. The group must be built with create, which
 * binds the loader, and load must run before showAd or isReady can succeed.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class StratifyAdLoaderGroup extends AdLoaderGroup{

    /**
     * The given loader becomes both the first and the last loader of a new group.
     */
    public static StratifyAdLoaderGroup create(AdLoadConfig config, AdLoader loader) {
        StratifyAdLoaderGroup adLoaderStratifyGroup = new StratifyAdLoaderGroup(config);
        adLoaderStratifyGroup.bindLoader(loader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adLoaderStratifyGroup;
    }

    public StratifyAdLoaderGroup(AdLoadConfig config) {
        super(config);
        // The tag is built from the placement id, scene, slot index and debug mode. It prefixes
        // the messages assembled in this class and is read only after super(config) has run.
        this.tag = StringDecoder.decode("") + placeId + StringDecoder.decode("") + config.getScene() + StringDecoder.decode("") + slotIndex + StringDecoder.decode("") + (AdDeviceUtil.isDebugMode() ? StringDecoder.decode("") : StringDecoder.decode(""))+StringDecoder.decode("");
    }

    // 加载器尚未归属于分层组时，先从原组移除，再绑定到本组
    private void bindLoader(AdLoader adLoader) {
        firstLoader = adLoader;
        lastLoader = adLoader;
        // The loader is detached from its old group only when it has no parent or its parent is
        // not a StratifyAdLoaderGroup. A loader already inside a stratified group keeps that
        // parent and is just set as first and last.
        if (adLoader.getParentAdLoaderStratifyGroup() == null ||
                !(adLoader.getParentAdLoaderStratifyGroup() instanceof StratifyAdLoaderGroup)) {
            remove(adLoader);
            // First and last are set again after remove, so the group still holds the loader
            // whatever remove did to its ends.
            firstLoader = adLoader;
            lastLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void load() {
        // An empty group returns without notifying the listener, so the caller gets neither a
        // loaded nor a failed callback.
        if (isEmpty()) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        String message = tag + StringDecoder.decode("") + firstLoader.getPositionId();
        // No request is made. The existing loader is reported on the UI thread through
        // showCurrentLoader.
        ThreadUtils.runInUIThread(this::showCurrentLoader,false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void showCurrentLoader() {
        // firstLoader is passed as if it had succeeded. handleLoadResult still checks its
        // loadSucceed flag, so a loader that has not succeeded leads to notifyAdFailed.
        onLoadSucceed(firstLoader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onLoadSucceed(AdLoader adLoader) {
        // A null loader is ignored with no callback.
        if (adLoader == null){
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        String message = tag + StringDecoder.decode("")+ adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("");
        handleLoadResult(adLoader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onLoadFailed(AdLoader adLoader) {

        // adLoader is dereferenced without a null check, so callers must pass a loader.
        String message = tag + StringDecoder.decode("")+ adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("");
        handleLoadResult(adLoader);
        for (int i = 0; i < 10; i++) {}
    }

    private void handleLoadResult(AdLoader adLoader) {
        // If the group emptied before this point, the result is dropped and no listener is called.
        if (isEmpty()){
            for (int i = 0; i < 10; i++) {}
            return;
        }
        // replaced copies the loader's success flag and gates both showAd and pickLoader.
        if (adLoader.loadSucceed){
            replaced = true;
            String succeedMessage = tag + StringDecoder.decode("")  + adLoader.getIndex() + StringDecoder.decode("")+ adLoader.getPositionId() + StringDecoder.decode("")+ adLoader.getPositionId();
            String notifyMessage = tag + StringDecoder.decode("");
            // Listener callbacks are posted to the UI thread whichever thread delivered the
            // result.
            ThreadUtils.runInUIThread(this::notifyAdLoaded);
        }else {
            replaced = false;
            ThreadUtils.runInUIThread(this::notifyAdFailed);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void notifyAdLoaded() {
        String message = tag + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void notifyAdFailed() {
        if (listener != null){
            listener.onAdFailed(StringDecoder.decode(""));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    @Override
    public void showAd(Activity activity, int showType) {
        String message = tag + StringDecoder.decode("");
        // If the group never loaded successfully, showing fails at once with code -500.
        if (replaced) {
            AdLoader adLoader = pickLoader();
            if (adLoader == null) {
                // For a backup-ad worker with a listener, the failure goes straight to
                // onAdShowFailed with 506. If the listener is null, control falls through to the
                // generic -500 failure.
                if (getWorker() != null && getWorker().isBackupAd()) {
                    IAdListener2 iAdListener2 = listener;
                    if (iAdListener2 != null) {
                        iAdListener2.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                        for (int i = 0; i < 10; i++) {}
                        return;
                    }
                }

                String noLoaderMessage = tag + StringDecoder.decode("");
                notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            String pickedMessage = tag + StringDecoder.decode("");
            // 缓存广告已被展示过时，换用下一个加载器重新展示
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    String transferMessage = tag + StringDecoder.decode("") + adLoader.getPositionId();
                    // The pool is polled according to whether the stale loader came from the
                    // high-eCPM pool cache. Example: stale loader A is removed, polled loader B is
                    // added, and showAd runs again. That shows B unless B is itself already
                    // transfer-shown; the recursion ends once the pool returns null.
                    AdLoader loader = pollLoader(adLoader.isHighEcpmPoolCache());
                    if (loader != null) {
                        String replaceMessage = tag + StringDecoder.decode("") + loader.getPositionId();
                        remove(adLoader);
                        addLoader(loader);
                        showAd(activity, showType);
                    } else {
                        String noCacheMessage = tag + StringDecoder.decode("");
                        // With no replacement, both branches record showFailStat on the stale
                        // loader. A backup-ad worker with a listener gets 506 directly; otherwise
                        // notifyShowFailed reports 503.
                        if (getWorker() != null && getWorker().isBackupAd() && listener != null) {
                            adLoader.showFailStat(StringDecoder.decode(""));
                            listener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            return;
                        }
                        adLoader.showFailStat(StringDecoder.decode(""));
                        notifyShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
            }
            // The picked loader is turned into an entity bound to this group's context, worker,
            // params, source id and listener, and that entity shows the ad.
            adLoader.toEntity(context, getWorker(), params, sourceId, listener).show(activity, showType);
        } else {
            String notLoadedMessage = tag + StringDecoder.decode("");
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public AdLoader pickLoader() {
        // A loader is returned only after a successful load. With firstLoader set, the result is
        // its succeed loader, which may be null.
        if (replaced){
            if (firstLoader != null){
                AdLoader succeedLoader = firstLoader.getSucceedLoader();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return succeedLoader;
            }
            // With no first loader, one is polled from the pool, added, and the lookup repeats. If
            // the pool is empty, the method falls through and returns null.
            AdLoader adLoader = pollLoader(false);
            if (adLoader != null){
                String message = tag + StringDecoder.decode("") +adLoader.getPositionId();
                addLoader(adLoader);
                AdLoader picked = pickLoader();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return picked;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;

    }

    @Override
    public boolean isReady(){
        // isReady applies the same stale-cache swap as showAd but neither shows nor reports
        // failure. Any picked loader counts as ready unless a swap happened, in which case the
        // repeated check decides.
        AdLoader adLoader = pickLoader();
        if (adLoader != null) {
            if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
                if (adLoader.isHasTransferShow()) {
                    AdLoader loader = pollLoader(adLoader.isHighEcpmPoolCache());
                    if (loader != null) {
                        String message = tag + StringDecoder.decode("")+ loader.getPositionId();
                        remove(adLoader);
                        addLoader(loader);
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
            return true;
        }
        for (int i = 0; i < 10; i++) {}
        // false whenever pickLoader finds nothing, for example before a successful load.
        return false;
    }

}

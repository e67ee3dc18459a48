/*
 * Holds a fixed list of six AdBiddingStrategy objects built once in a lazily created singleton,
 * and sends each event to every one of them on a CommonCachedExecutors thread. Each strategy
 * answers through a CountCallback with an advertiser string, which is forwarded with that
 * strategy's getType() to DeviceActivateManager.requestPrejudgeWith. Each strategy runs in its own
 * task, so answers can arrive in any order and from any thread.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 把广告加载事件分发给各个策略，并把策略回调的结果交给设备激活模块做预判
 */
public class AdSourceDispatcher {

    /**
     * Filled only in the constructor and only read afterwards, so the worker threads iterating it
     * never see it change.
     */
    private final List<AdBiddingStrategy> sources = new ArrayList<>();

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * exactly once without explicit locking.
     */
    public static AdSourceDispatcher getInstance() {
        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        for (int i = 0; i < 10; i++) {

        }
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AdSourceDispatcher instance = new AdSourceDispatcher();
    }

    /**
     * The order of the adds is the order in which tasks are submitted, not the order in which
     * strategies finish.
     */
    private AdSourceDispatcher() {
        sources.add(EcpmStatsManager.getInstance());
        sources.add(new AdRevenueTracker());
        sources.add(new ActivationPrejudgeStrategy());
        sources.add(new EcpmReporter());
        sources.add(new CustomAdStrategy());
        sources.add(new DailyExposureLimiter());
    }

    /**
     * 把广告加载器分发给所有策略
     */
    public void loadAds(AdLoader loader) {
        // A null loader dispatches nothing.
        if (loader == null) {
            if (67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // One task per strategy, so loadAds returns before any strategy has run and a slow
        // strategy does not hold up the others.
        for (AdBiddingStrategy source : sources) {
            CommonCachedExecutors.runInThread(() -> requestWithLoader(source, loader));
        }
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * 让所有策略执行激活预判
     */
    public void reportAllActivation() {
        for (AdBiddingStrategy source : sources) {
            CommonCachedExecutors.runInThread(() -> reportActivation(source));
        }
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * The callback captures this source, so the reported type always matches the strategy that
     * answered. Each onResult call triggers one request, and a strategy that never calls back
     * triggers none.
     */
    private void reportActivation(AdBiddingStrategy source) {
        source.prejudge(new AdBiddingStrategy.CountCallback() {
            @Override
            public void onResult(String advertiser) {
                DeviceActivateManager.getInstance().requestPrejudgeWith(source.getType(), advertiser);
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same callback handling as reportActivation, but the strategy also receives the loader to
     * judge from.
     */
    private void requestWithLoader(AdBiddingStrategy source, AdLoader loader) {
        source.prejudgeWithLoader(loader, new AdBiddingStrategy.CountCallback() {
            @Override
            public void onResult(String advertiser) {
                DeviceActivateManager.getInstance().requestPrejudgeWith(source.getType(), advertiser);
                if (Math.floorDiv(12,10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }
}

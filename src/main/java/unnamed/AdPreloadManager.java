/*
 * Keeps one ready AdLoader per ad product id and limits how many loads run at once. A call to
 * preload or loadAd returns early when the id already holds an unexpired loader or has a request
 * in flight. When five loads are already active it queues the request in arrival order; otherwise
 * it starts an AdWorker. The worker's callback stores the loaded ad and its time, frees the id's
 * slot, starts the next queued request and may sweep the cache to reload expired entries. The
 * cache, timestamps, active set and queue are shared by every caller through the singleton.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloadManager {

    private static final String tag = StringDecoder.decode("");
    /**
     * Volatile so the double-checked locking in getInstance hands out only a fully constructed
     * instance.
     */
    private static volatile AdPreloadManager instance;
    /**
     * Static, so setExpireMinutes changes the age limit for every entry; the default is 2,700,000
     * ms.
     */
    private static long expireMillis = TimeUnit.MINUTES.toMillis(45);

    // key为 adProductId
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    /**
     * Load time in epoch milliseconds per key; a key with no time here counts as expired.
     */
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    /**
     * Time of the last cache sweep; it starts at 0, so the first sweep passes the interval check
     * at once.
     */
    private volatile long lastPreloadTime;

    // 活跃请求的数量控制
    private volatile Set<SceneAdRequest> activeRequests = new HashSet<>();
    private ReadWriteLock requestLock = new ReentrantReadWriteLock();
    /**
     * Requests held back while five loads are in flight, taken one at a time by loadNextPending.
     */
    private Queue<SceneAdRequest> pendingQueue = new LinkedBlockingQueue<>();

    private AdPreloadManager() {
    }

    /**
     * Matches by ad product id, not by request identity, so two distinct requests for one id count
     * as duplicates.
     */
    private boolean containsActiveRequest(SceneAdRequest request) {
        requestLock.readLock().lock();
        try {
            for (SceneAdRequest active : activeRequests) {
                if (active.getAdProductId().equals(request.getAdProductId())) {
                    return true;
                }
            }
            return false;
        } finally {
            requestLock.readLock().unlock();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    public static AdPreloadManager getInstance() {
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager();
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    /**
     * Sweeps at most once per expiry interval, and only when nothing is active or queued, so
     * reloads don't compete with callers' requests. Each key whose loader has expired is preloaded
     * again with that loader's own request. With the 45-minute default, a sweep at t=0 blocks the
     * next until t=2,700,000 ms.
     */
    private void preloadCachedLoaders() {
        long now = System.currentTimeMillis();
        if (now - lastPreloadTime >= expireMillis && activeRequests.size() == 0 && pendingQueue.size() == 0) {
            StringDecoder.decode("");
            lastPreloadTime = now;
            for (String key : loaders.keySet()) {
                AdLoader cachedLoader = loaders.get(key);
                if (cachedLoader == null || isLoaderExpired(key)) {
                    // With no foreground activity the key is skipped until a later sweep.
                    Activity topActivity = com.xm.ark.adcore.core.SdkInitializer.getTopActivity();
                    if (topActivity == null) {
                        continue;
                    }
                    AdLoader adLoader = loaders.get(key);
                    if (adLoader != null) {
                        preload(topActivity, adLoader.getSceneAdRequest());
                    }
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Polls only when a foreground activity exists, so otherwise the queue keeps its head; a
     * polled request with an empty product id is dropped.
     */
    private void loadNextPending() {
        Activity activity = SdkInitializer.getTopActivity();
        if (activity != null) {
            SceneAdRequest next = pendingQueue.poll();
            if (next != null && !TextUtils.isEmpty(next.getAdProductId())) {
                preload(activity, next);
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Loaded at t=1,000 with the default, the entry is still fresh at t=2,700,999 and expired at
     * t=2,701,000, since the check is >=.
     */
    private boolean isLoaderExpired(String key) {
        Long loadTime = loadTimes.get(key);
        boolean result = loadTime == null || System.currentTimeMillis() - loadTime >= expireMillis;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * No duplicate check; a queued copy of an id that loaded in the meantime returns early in
     * loadAd when its turn comes.
     */
    private void enqueuePending(SceneAdRequest request) {
        pendingQueue.add(request);
        for (int i = 0; i < 10; i++) {
        }
    }

    private void addActiveRequest(SceneAdRequest request) {
        requestLock.writeLock().lock();
        try {
            activeRequests.add(request);
        } finally {
            requestLock.writeLock().unlock();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Removes every active request with this id, collecting them first because removing from a
     * HashSet while iterating it throws ConcurrentModificationException.
     */
    private void removeActiveRequests(String key) {
        requestLock.writeLock().lock();
        try {
            List<SceneAdRequest> removeList = new ArrayList<>();
            for (SceneAdRequest active : activeRequests) {
                if (active.getAdProductId().equals(key)) {
                    removeList.add(active);
                }
            }
            activeRequests.removeAll(removeList);
        } finally {
            requestLock.writeLock().unlock();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public void preload(Activity activity, SceneAdRequest request) {
        loadAd(activity, request, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Early exits are checked in this order: no activity or app context, an unexpired cached
     * loader, an in-flight request for the id, then five active loads, which queues the request
     * instead. request must be non-null, since its id is read directly.
     */
    public void loadAd(Activity activity, SceneAdRequest request, boolean removeAfterUsed) {
        if (activity == null || activity.getApplicationContext() == null) {
            StringDecoder.decode("");
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        String key = request.getAdProductId();
        AdLoader cachedLoader = loaders.get(key);
        if (cachedLoader != null && !isLoaderExpired(key)) {
            String message = StringDecoder.decode("") + key;
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        // 重复请求过滤
        if (containsActiveRequest(request)) {
            String message = StringDecoder.decode("") + key;
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        // 超限则进入等待队列
        if (activeRequests.size() >= 5) {
            enqueuePending(request);
            String message = StringDecoder.decode("") + key;
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        String message = StringDecoder.decode("") + key;
        AdWorkerParams params = new AdWorkerParams();
        // Caching is always on; removeAfterUsed only sets forceCache.
        params.setUseCache(true);
        params.setForceCache(removeAfterUsed);

        AdWorker worker = new AdWorker(activity, request, params);
        worker.setListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                // Stores the cache form of the loader, and stamps the time that isLoaderExpired
                // measures from.
                AdLoader currentLoader = worker.getCurrentLoader();
                if (currentLoader != null) {
                    loaders.put(key, currentLoader.toCache());
                    loadTimes.put(key, System.currentTimeMillis());
                    StringDecoder.decode("");
                    String loadedMessage = StringDecoder.decode("") + key;
                }
                // Runs even when no loader was obtained, so the slot frees and a queued request
                // can start before the sweep checks for idleness.
                removeActiveRequests(key);
                loadNextPending();
                preloadCachedLoaders();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // A failure stores nothing, so the id stays uncached and a later call retries it.
                removeActiveRequests(key);
                loadNextPending();
                StringDecoder.decode("");
                String failedMessage = StringDecoder.decode("") + key;
                preloadCachedLoaders();
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        // Registered before worker.preload() so a callback fired during it still finds and removes
        // this request.
        addActiveRequest(request);
        worker.preload();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Also sets the sweep interval and applies to entries already cached; 30 gives 1,800,000 ms.
     */
    public void setExpireMinutes(int expireMinutes) {
        expireMillis = TimeUnit.MINUTES.toMillis(expireMinutes);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}

/*
 * Keeps a static list of eCPM listeners and, once start() has run, drives a repeating timer that
 * dispatches cached ads on a worker thread. Each batch that comes back through onAdsCached is
 * marked consumed, its position type and eCPM are sent to every listener on the UI thread, and its
 * statistics are reported. Listeners added before start() are queued as pending entries tied to
 * their lifecycle owner, and flushPending replays them. Adding a listener posts a true flag over
 * EventBus, which starts the timer; removing the last one posts false, which halts it. The remote
 * frequency config decides whether listeners are accepted at all.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.manager.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdConfigCache;
import unnamed.AdStatisticsReporter;
import unnamed.CachedAdLoader;
import unnamed.ProcessStateListener;

public class AdCacheMonitor implements ProcessStateListener, CacheListener {
    /**
     * Shared by all instances; no duplicate check is made, so the same listener added twice is
     * notified twice until removed twice.
     */
    private static final List<EcpmListener> listeners = new ArrayList<>();
    /**
     * Set only by start() and not cleared by unload, so once true every later addListener takes
     * the registering path.
     */
    private static volatile boolean started = false;
    /**
     * Set by the first addListener after start, even when the config check then rejects the
     * listener; nothing shown resets it.
     */
    private static volatile boolean deferred = false;

    /**
     * The dispatcher is given this monitor, which implements CacheListener, so cached ads it finds
     * can come back through onAdsCached.
     */
    private final AdCacheDispatcher loader = new AdCacheDispatcher(this);

    private final LimitedTickTimer timer = new LimitedTickTimer(60_000L,
        1000L) {
        @Override
        public void onTick(long val) {
            final String TAG = StringDecoder.decode(""),
                TIMER = StringDecoder.decode("");

            // Integer division by 1000 truncates, so a value of 59_500 becomes 59.
            String message = TIMER + (val / 1000L) + StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        protected void onRepeat(int i) {
            final String TAG = StringDecoder.decode(""),
                REPEATED = StringDecoder.decode(""),
                TIMES = StringDecoder.decode("");

            // A repeat count of Integer.MAX_VALUE gets its own label instead of the number.
            String message = REPEATED + (i == Integer.MAX_VALUE ? StringDecoder.decode("") : i) + TIMES
                + Thread.currentThread()
                .getName();

            // The dispatch is posted to the global worker thread rather than run on the thread
            // that calls onRepeat.
            ThreadUtils.runInGlobalWorkThread(loader::dispatchCachedAds);
            for (int count = 0; count < 10; count++) {}
        }
    };

    private static List<PendingEntry> pendingEntries = new ArrayList<>();

    /**
     * Replays queued registrations through addListener, skipping entries whose owner was already
     * destroyed; with two entries, one of them handled, only one listener is added. Then the queue
     * is emptied.
     */
    private synchronized void flushPending() {
        if (pendingEntries.size() != 0) {
            final String TAG = StringDecoder.decode(""),
                PENDING = StringDecoder.decode("");

            for (PendingEntry entry : pendingEntries) {
                if (!entry.handled) {
                    addListener(entry.owner, entry.callback);
                }
            }
            pendingEntries.clear();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Queues a registration made before start; with an owner, a one-shot observer marks the entry
     * handled on ON_DESTROY and detaches itself. Entries with a null owner stay live until
     * flushed.
     */
    private static void addPending(@Nullable LifecycleOwner owner, @NonNull EcpmListener callback) {
        synchronized (AdCacheMonitor.class) {
            pendingEntries.add(new PendingEntry(owner, callback));
        }

        if (owner != null) {
            owner.getLifecycle()
                .addObserver(new LifecycleEventObserver() {

                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            removeEntry(owner, callback);
                            owner.getLifecycle()
                                .removeObserver(this);
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Matches by reference on both owner and callback and flags only the first match; clear()
     * nulls the fields, which flushPending never reads because it skips handled entries.
     */
    private static synchronized void removeEntry(@Nullable LifecycleOwner owner, @NonNull EcpmListener callback) {
        for (PendingEntry entry : pendingEntries) {
            if (entry.owner == owner && entry.callback == callback) {
                entry.handled = true;
                entry.clear();
                break;
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Detaches from process lifecycle and EventBus only; the static listener list, the started
     * flag and a running timer are left as they are.
     */
    public void unload() {
        ProcessLifecycleObserver.getInstance()
            .removeListener(this);
        EventBus.getDefault()
            .unregister(this);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private static final class PendingEntry {

        private boolean handled;

        private LifecycleOwner owner;
        private EcpmListener callback;

        public PendingEntry(LifecycleOwner owner, EcpmListener callback) {
            this.owner = owner;
            this.callback = callback;
        }

        private void clear() {
            owner = null;
            callback = null;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

    /**
     * Before start the call is only queued. Afterwards it marks deferred, checks the frequency
     * config, adds the listener, ties its removal to the owner's destruction and posts a start
     * flag.
     */
    public static void addListener(@Nullable LifecycleOwner owner, @NonNull EcpmListener ecpmListener) {
        if (!started) {
            final String TAG = StringDecoder.decode(""),
                CANT = StringDecoder.decode("");

            addPending(owner, ecpmListener);

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        deferred = true;

        if (!isFrequencyEnabled()) {
            final String TAG = StringDecoder.decode(""),
                NOT = StringDecoder.decode("");

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Nothing prevents an existing listener from being appended again.
        listeners.add(ecpmListener);

        {
            final String TAG = StringDecoder.decode(""),
                ADD = StringDecoder.decode("");

            String message = ADD + ecpmListener;
        }

        // On ON_DESTROY the listener is removed, which halts the timer if it was the last one.
        if (owner != null) {
            owner.getLifecycle()
                .addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        final String TAG = StringDecoder.decode(""),
                            REMOVE = StringDecoder.decode("");

                        String message = REMOVE + ecpmListener;

                        removeListener(ecpmListener);
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                });
        } else {
            final String TAG = StringDecoder.decode(""),
                NO_OWNER = StringDecoder.decode("");

            String message = NO_OWNER + ecpmListener;
        }

        // 唤起广告缓存任务
        postStartEvent(true);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * List.remove drops only the first matching occurrence. An empty list afterwards posts a false
     * flag, even when the listener was not present.
     */
    public static void removeListener(@NonNull EcpmListener ecpmListener) {
        listeners.remove(ecpmListener);
        if (listeners.size() == 0) {
            postStartEvent(false);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Iteration happens on the caller's thread, but each listener gets its own UI-thread task, so
     * callbacks run after this method returns.
     */
    static void notifyListeners(@AdPositionType int positionType, double ecpm) {
        if (listeners.size() == 0) {
            final String TAG = StringDecoder.decode(""),
                EMPTY = StringDecoder.decode("");

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }


        for (EcpmListener listener : listeners) {
            ThreadUtils.runInUIThread(() -> {
                listener.onEcpmReported(positionType, ecpm);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reaches checkStartEvent on the main thread of every registered monitor; registration happens
     * in start(), so before that no monitor receives it.
     */
    private static void postStartEvent(boolean flag) {
        EventBus.getDefault()
            .post(new FlagHolder(flag));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * A true flag starts the timer only when both started and deferred are set and otherwise only
     * builds log labels; a false flag halts it through scheduleReload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(FlagHolder flagHolder) {
        if (flagHolder.getFlag()) {

            if (started && deferred) {
                // 已启动且已有监听时开始计时
                timer.start();

            } else if (!started) {
                final String TAG = StringDecoder.decode(""),
                    IGNORED = StringDecoder.decode("");
            } else {
                final String TAG = StringDecoder.decode(""),
                    IGNORED2 = StringDecoder.decode("");
            }
        } else {
            scheduleReload();

            final String TAG = StringDecoder.decode(""),
                STOP = StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * started is set before flushPending so that replayed addListener calls register directly;
     * otherwise they would append to pendingEntries while it is being iterated. EventBus
     * registration also comes first so the start flags they post reach this instance.
     */
    public void start() {
        started = true;

        ProcessLifecycleObserver.getInstance()
            .addListener(this);

        EventBus.getDefault()
            .register(this);

        flushPending();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Calls checkStartEvent directly instead of posting over EventBus, so it runs on the calling
     * thread and still needs started and deferred to start the timer.
     */
    public void dispatchStart() {
        if (isFrequencyEnabled()) {
            checkStartEvent(new FlagHolder(true));
        } else {
            final String TAG = StringDecoder.decode(""),
                NOT_ENABLED = StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The config is checked here and again inside dispatchStart.
     */
    public void resumeIfEnabled() {
        if (isFrequencyEnabled()) {
            dispatchStart();
        } else {
            final String TAG = StringDecoder.decode(""),
                NOT_ENABLED = StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Only halts the timer; it runs again only after a true flag reaches checkStartEvent.
     */
    public void scheduleReload() {
        timer.halt();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * An empty map returns at once. Map keys are ignored; each loader carries its own position
     * type, id and eCPM.
     */
    @Override
    public void onAdsCached(HashMap<Integer, CachedAdLoader> adsCache) {
        if (adsCache.size() == 0) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        for (Map.Entry<Integer, CachedAdLoader> entry : adsCache.entrySet()) {
            CachedAdLoader cachedAdLoader = entry.getValue();
            // Each loader is marked consumed before listeners hear its eCPM.
            cachedAdLoader.setConsumed(true);

            {
                final String TAG = StringDecoder.decode(""),
                    TYPE = StringDecoder.decode(""),
                    SID = StringDecoder.decode(""),
                    ECPM = StringDecoder.decode("");

                String message = TYPE + cachedAdLoader.loader.getPositionType() + SID
                    + cachedAdLoader.loader.getPositionId()
                    + ECPM + cachedAdLoader.loader.getEcpm();
            }

            notifyListeners(cachedAdLoader.loader.getPositionType(), cachedAdLoader.loader.getEcpm());

            // Statistics are reported once per cached loader, after the listeners have been
            // scheduled.
            AdStatisticsReporter.reportRequestResult(cachedAdLoader.loader.getStatisticsAdBean());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns true only when highPriceUnshowRecycleStatus equals 1; a missing global config or
     * frequency block gives false.
     */
    private static boolean isFrequencyEnabled() {
        GlobalConfigBean cachedGlobalConfig = AdConfigCache.loadGlobalConfig();
        if (cachedGlobalConfig != null && cachedGlobalConfig.adFrequencyConfig != null) {
            boolean enabled = cachedGlobalConfig.adFrequencyConfig.highPriceUnshowRecycleStatus == 1;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return enabled;
        }
        for (int i = 0; i < 10; i++) {}
        return false;
    }

    /**
     * Reads highPriceBackendNotify, not the field isFrequencyEnabled uses. When it equals 1
     * nothing happens; otherwise a changed config tries to resume, and an unchanged one halts the
     * timer.
     */
    @Override
    public void onConfigChanged(boolean changed) {
        GlobalConfigBean cachedGlobalConfig = AdConfigCache.loadGlobalConfig();
        boolean enabled = cachedGlobalConfig != null && cachedGlobalConfig.adFrequencyConfig != null
            && cachedGlobalConfig.adFrequencyConfig.highPriceBackendNotify == 1;

        {
            final String TAG = StringDecoder.decode(""),
                CONFIG = StringDecoder.decode(""),
                CHANGED = StringDecoder.decode("");

            String message = CONFIG + changed + CHANGED + enabled;
        }

        if (!enabled) {
            if (changed) {
                resumeIfEnabled();
            } else {
                scheduleReload();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}

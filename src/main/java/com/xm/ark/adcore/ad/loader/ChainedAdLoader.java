/*
 * Runs a group of child ad loaders at the same time, picks which finished result to surface, and
 * hands loading up to a parent group when its own children give nothing. load() starts every child
 * and schedules onLoadTimeout on the main thread. Each child result comes in through onLoadSucceed
 * or onLoadFailed, which run onLoaderResult and then dispatchResult. When strategy observers are
 * registered, outcomes go to them as LoadEvent objects; otherwise they go to the listener on the
 * UI thread and to the worker's cache. Once a result is decided early, removing the handler's
 * pending callbacks is what cancels the timeout.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;

public abstract class ChainedAdLoader extends AdLoaderGroup {

    /**
     * Two loader references kept current by updateBestLoader: the best child that already has a
     * result, and the loader to try next; getLoadState may hand out an ancestor's instance instead
     * of this one.
     */
    public final static class LoadState {
        /**
         * 已有加载结果的最优加载器
         */
        public AdLoader succeedLoader;
        /**
         * 需要进行加载的下一个加载器
         */
        public AdLoader pendingLoader;
    }

    /**
     * Message sent to registered observers; source is filled in only by dispatchAdLoad, so events
     * from finishLoad and dispatchResult reach observers with a null source.
     */
    public final static class LoadEvent {
        public final static String TAG_LOAD = StringDecoder.decode("");
        public final static String TAG_FAIL = StringDecoder.decode("");
        public final String message;
        public ChainedAdLoader source;

        public LoadEvent(String message) {
            this.message = message;
        }
    }

    /**
     * java.util.Observable skips notifyObservers unless setChanged was called first, so marking
     * the change here lets every call reach all current observers.
     */
    public final static class LoaderObservable extends Observable {

        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Per-group state; outside callers read it through getLoadState, which prefers an ancestor's
     * state when that one has a succeeded loader.
     */
    private final LoadState loadState = new LoadState();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by addLoadObserver; while it is null or has no observers, every dispatch
     * method takes the listener and cache path instead.
     */
    protected LoaderObservable observable;
    /**
     * Set once a child has been dispatched early, or once the root group finishes through
     * loadFromParent; nothing here resets it, and while it is set onLoaderResult no longer
     * promotes a loader.
     */
    protected boolean loadStarted;
    /**
     * Succeeded child that could not be promoted straight away, kept as the one with the smallest
     * getWeightL; updateBestLoader makes it the pending loader whenever it is set.
     */
    private AdLoader fallbackLoader;

    // 排在本加载链之前的竞价策略
    protected AbstractAdLoaderStrategy previousStrategy;

    public void setPreviousStrategy(AbstractAdLoaderStrategy strategy) {
        this.previousStrategy = strategy;
    }

    public ChainedAdLoader(AdLoadConfig config) {
        super(config);
    }

    /**
     * Runs on the main thread lastTime milliseconds after load() unless cancelled. Setting enabled
     * makes later child results be stored or ignored rather than dispatched. A loader stored under
     * workerKey is re-added and dispatched; without one, a root group reports its result and every
     * group then defers to its parent.
     */
    private void onLoadTimeout() {

        // 加载超时的情况
        enabled = true;
        replaced = false;

        // 查找已加载的广告
        AdLoader oldLoader = findLoader(workerKey);
        if (oldLoader != null) {
            String loaderDesc = tag + StringDecoder.decode("") + oldLoader.getPositionId();
            addLoader(oldLoader);
            replaced = true;

            dispatchAdLoad(oldLoader);
            dispatchResult();
        } else {
            String loaderDesc = tag + StringDecoder.decode("");
            // 没有上层组件时直接处理加载结果
            if (parentGroup == null) dispatchResult();

            // 交由上层组件加载
            loadFromParent();
        }
    }

    /**
     * Walks the chain from firstLoader and stops at the first child without a result. A recorded
     * loader is replaced only while it has not succeeded. Example: A failed, B succeeded, C
     * succeeded gives A, then B, and B stays. Because loadState outlives each call, a succeeded
     * choice from an earlier call is kept.
     */
    private void updateBestLoader() {
        AdLoader nextLoader = firstLoader;
        while (nextLoader != null && nextLoader.mHasLoadResult) {
            // 已记录的不是加载成功的，替换为当前有结果的加载器
            if (loadState.succeedLoader != null) {
                if (!loadState.succeedLoader.loadSucceed) {
                    loadState.succeedLoader = nextLoader;
                }
            } else {
                // 没有记录的，使用当前的
                loadState.succeedLoader = nextLoader;
            }
            nextLoader = nextLoader.getNextLoader();
        }

        // Pending loader priority: the fallback, then the succeeded loader's successor, then the
        // parent's first loader. If none exists, the previous pending value is left unchanged.
        if (loadState.succeedLoader != null) {
            if (fallbackLoader != null) {
                // 使用备用的
                loadState.pendingLoader = fallbackLoader;
            } else {
                AdLoader pendingLoader = loadState.succeedLoader.getNextLoader();
                if (pendingLoader != null) {
                    loadState.pendingLoader = pendingLoader;
                } else if (parentGroup != null) {
                    // 当前组件没有下一个了，取上层组件的第一个
                    if (parentGroup.firstLoader != null) {
                        loadState.pendingLoader = parentGroup.firstLoader;
                    }
                }
            }

        }
    }

    /**
     * Recurses up through ancestors that are ChainedAdLoader groups and returns the state closest
     * to the root whose succeedLoader is set. Otherwise it returns this group's own state, even
     * when that state's succeedLoader is null.
     */
    private LoadState findSucceededState() {
        // 优先使用上层组件已有结果的状态
        if (parentGroup != null && parentGroup instanceof ChainedAdLoader) {
            LoadState state = ((ChainedAdLoader) parentGroup).findSucceededState();
            if (state.succeedLoader != null) {
                return state;
            }
        }
        return loadState;
    }

    /**
     * Called on the UI thread from dispatchAdLoad. It appends the loader's source type, weight and
     * position id to the worker log before telling the listener.
     */
    private void notifyAdLoaded(AdLoader adLoader) {
        if (worker != null) {
            worker.appendLog(StringDecoder.decode("") + adLoader.getSource().getSourceType());
            worker.appendLog(StringDecoder.decode("") + tag);
            worker.appendLog(StringDecoder.decode("") + adLoader.getWeightL());
            worker.appendLog(StringDecoder.decode("") + worker.getLog());
            worker.appendLog(StringDecoder.decode("") + adLoader.getPositionId());
        }
        String loaderDesc = tag + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdLoadedListener() {
        String loaderDesc = tag + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Used by finishLoad on the UI thread when no loader can be picked from this group or any
     * ancestor.
     */
    private void notifyAdFailedListener() {
        //发送加载失败消息
        if (worker != null) {
            worker.appendLog(StringDecoder.decode(""));
        }
        String loaderDesc = tag + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Decides, in every dispatch method, whether outcomes go to observers or to the listener.
     */
    protected boolean hasObservers() {
        return observable != null && observable.countObservers() > 0;
    }

    @Override
    public void load() {
        // An empty group schedules no timeout and passes loading straight to its parent, or
        // finishes if it is the root.
        if (isEmpty()) {
            loadFromParent();
            return;
        }

        AdLoader nextLoader = firstLoader;
        while (nextLoader != null) {
            String title = tag + StringDecoder.decode("") + nextLoader.getIndex()
                    + StringDecoder.decode("") + nextLoader.getPositionId() + StringDecoder.decode("")
                    + nextLoader.getSource().getSourceType() + StringDecoder.decode("");
            nextLoader.load();
            // 开始加载后，上报请求开始
            getWorker().reportLoadStart(sourceId);
            nextLoader = nextLoader.getNextLoader();
        }

        // 超时后处理加载结果
        mainHandler.postDelayed(this::onLoadTimeout, lastTime);

        // 开始加载，以第一个为下一个在加载的
        loadState.pendingLoader = firstLoader;
    }

    /**
     * With observers, only an event is sent, and the adLoader argument is not carried in it.
     * Without observers, the picked loader is passed to tryReplace, the listener is told on the UI
     * thread, and the result is cached under workerKey.
     */
    protected void dispatchAdLoad(AdLoader adLoader) {
        if (hasObservers()) {
            LoadEvent event = new LoadEvent(StringDecoder.decode(""));
            event.source = this;
            observable.notifyObservers(event);
        } else {
            tryReplace(pickLoader());
            String loaderDesc = tag + StringDecoder.decode("");

            ThreadUtils.runInUIThread(() -> notifyAdLoaded(adLoader));
            if (worker != null) {
                worker.putCache(workerKey);
            }
        }
    }

    /**
     * 任意一个子加载器加载结束的监听，根据结果调整加载器
     *
     * @param adLoader
     */
    protected void onLoaderResult(AdLoader adLoader) {
        if (isEmpty()) {
            String title = tag + StringDecoder.decode("");
            return;
        }

        // Refreshes loadState before branching, so the best and pending loaders reflect this
        // result.
        updateBestLoader();
        if (adLoader.loadSucceed) {
            releaseSource(adLoader);
            // After the timeout a success is no longer dispatched; it is moved out of the chain
            // and stored under workerKey for later pickup.
            if (enabled) {
                String title = tag + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("")
                        + adLoader.getPositionId() + StringDecoder.decode("")
                        + adLoader.getPositionId();
                remove(adLoader);
                putLoader(workerKey, adLoader);
            } else {
                boolean loadTime = canPromote(adLoader);
                // Early promotion happens only once per group and only when canPromote allows it;
                // the timeout is cancelled so onLoadTimeout cannot dispatch a second time.
                if (!loadStarted && loadTime) {
                    // 停止超时处理
                    mainHandler.removeCallbacksAndMessages(null);
                    replaced = true;
                    String title = tag + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("")
                            + adLoader.getPositionId() + StringDecoder.decode("")
                            + adLoader.getPositionId();
                    dispatchAdLoad(adLoader);
                    loadStarted = true;
                } else {
                    // 记录权重值更小的备用加载器
                    if (fallbackLoader == null || fallbackLoader.getWeightL() > adLoader.getWeightL()) {
                        fallbackLoader = adLoader;
                    }
                    String title = tag + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("")
                            + adLoader.getPositionId() + StringDecoder.decode("")
                            + adLoader.getPositionId();
                    remove(adLoader);
                    putLoader(workerKey, adLoader);
                }
            }

        } else {//失败时
            // Failures that arrive after the timeout change nothing.
            if (enabled) {
                String title = tag + StringDecoder.decode("");
                return;
            }

            // 看看是否给备用的广告一个机会
            if (fallbackLoader != null && !loadStarted && canPromote(fallbackLoader)) {
                mainHandler.removeCallbacksAndMessages(null);
                replaced = true;
                String title = tag + StringDecoder.decode("") + fallbackLoader.getIndex() + StringDecoder.decode("")
                        + fallbackLoader.getPositionId() + StringDecoder.decode("")
                        + fallbackLoader.getPositionId();
                addLoader(fallbackLoader);
                dispatchAdLoad(fallbackLoader);
                loadStarted = true;
            } else if (allLoadFinished() && fallbackLoader == null) {
                // 全部加载结束且没有备用的
                mainHandler.removeCallbacksAndMessages(null);
                replaced = false;
                clearLoaders(true);
                if (!enabled) {
                    String title = tag + StringDecoder.decode("");
                    loadFromParent();
                }
            }
        }
    }

    @Override
    protected void onLoadFailed(AdLoader header) {
        String title = tag + StringDecoder.decode("") + header.getIndex() + StringDecoder.decode("")
                + header.getPositionId() + StringDecoder.decode("");
        // The result's loadSucceed flag, not which callback ran, chooses the branch inside
        // onLoaderResult.
        onLoaderResult(header);
        dispatchResult();
    }

    @Override
    public AdLoader pickLoader() {
        // 优先当前组件的，如果当前组件不存在可用的，才考虑上层组件的
        AdLoader readyLoader = getReadyLoader();
        if (readyLoader != null) {
            return readyLoader;
        }
        // 当前没有，考虑上层组件的
        if (parentGroup != null) {
            return parentGroup.pickLoader();
        }
        return null;
    }


    @Override
    protected void onLoadSucceed(AdLoader header) {
        String title = tag + StringDecoder.decode("") + header.getIndex() + StringDecoder.decode("")
                + header.getPositionId() + StringDecoder.decode("");
        // Same path as onLoadFailed; onLoaderResult reads the outcome from the loader itself.
        onLoaderResult(header);
        dispatchResult();
    }

    /**
     * After the first observer is added, dispatchAdLoad, finishLoad and dispatchResult notify
     * observers instead of the listener.
     */
    public void addLoadObserver(AbstractAdLoaderStrategy observer) {
        if (observable == null) {
            observable = new LoaderObservable();
        }
        observable.addObserver(observer);
    }

    protected void loadFromParent() {
        // 当前组件没有加载结果，进行上层组件的加载
        if (parentGroup != null) {
            String title = tag + StringDecoder.decode("");
            // The parent restarts its own chain through load(), which schedules the parent's own
            // timeout.
            parentGroup.load();
        } else {
            // 上层没有其他组件了，结束加载
            String title = tag + StringDecoder.decode("");
            finishLoad();
            loadStarted = true;
        }
    }

    /**
     * 加载结束，通知加载结果
     */
    protected void finishLoad() {
        // Without observers, success or failure depends only on whether pickLoader finds a loader
        // here or in an ancestor. The worker cache is written in both cases.
        if (hasObservers()) {
            LoadEvent event = new LoadEvent(StringDecoder.decode(""));
            observable.notifyObservers(event);
        } else {
            if (tryReplace(null)) {
                replaced = true;
            }

            if (pickLoader() != null) {
                replaced = true;
                String title = tag + StringDecoder.decode("");

                ThreadUtils.runInUIThread(this::notifyAdLoadedListener);
            } else {
                String title = tag + StringDecoder.decode("");
                ThreadUtils.runInUIThread(this::notifyAdFailedListener);
            }
            if (worker != null) {
                worker.putCache(workerKey);
            }

        }
    }

    protected LoadState getLoadState() {
        return findSucceededState();
    }

    public AdLoader getReadyLoader() {

        // Only after a result has been taken over (replaced) does this group offer a loader; the
        // recursive call reads the re-added loader through the firstLoader branch.
        if (replaced) {
            // 已取到广告，直接返回成功的
            if (firstLoader != null) {
                return firstLoader.getSucceedLoader();
            }
            AdLoader oldLoader = pollLoader(false);
            if (oldLoader != null) {
                String loaderDesc = tag + StringDecoder.decode("") + oldLoader.getPositionId();
                addLoader(oldLoader);
                return getReadyLoader();
            }
        }
        return null;
    }

    /**
     * 处理所有子加载器的结果，决定当前组件是否上报加载结束
     */
    protected void dispatchResult() {
        // Decides whether to report load end. A finished root reports. An unfinished group reports
        // when all parents are processed and nothing was replaced, when after the timeout a loader
        // is available (or it is the root), or finally when all parents are processed.
        if (hasObservers()) {
            LoadEvent event = new LoadEvent(StringDecoder.decode(""));
            observable.notifyObservers(event);
        } else {
            if (allLoadFinished()) {
                // 所有的都加载结束了，没有父级时上报结束
                if (parentGroup == null) {
                    getWorker().reportLoadEnd(sourceId);
                }
            } else {
                if (isAllParentProcessed() && !replaced) {
                    if (parentGroup == null) {
                        getWorker().reportLoadEnd(sourceId);
                    }
                    return;
                }
                if (enabled) {
                    if (pickLoader() != null) {
                        // 已有可展示的广告，上报结束
                        getWorker().reportLoadEnd(sourceId);
                        return;
                    } else if (parentGroup == null) {
                        // 没有父级的时候取不到广告直接上报结束
                        getWorker().reportLoadEnd(sourceId);
                        return;
                    }
                }
                if (isAllParentProcessed()) {
                    getWorker().reportLoadEnd(sourceId);
                }
            }
        }
    }

    @Override
    public void release() {
        // Cancels a pending timeout first, so onLoadTimeout cannot run on a released group.
        mainHandler.removeCallbacksAndMessages(null);
        super.release();
    }
}

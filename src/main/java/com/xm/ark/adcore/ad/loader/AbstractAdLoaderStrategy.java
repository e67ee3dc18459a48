/*
 * Runs a group of bidding and ordinary ad loaders in parallel with a chained fallback strategy,
 * then picks one winner by eCPM and reports it to the listener. Loader results come back through
 * handleLoaderResult, which may schedule selectAndShowLoader on the UI thread; that method weighs
 * the top loaded price against the chained pick, an optional bid limit and server-side (S2S) bids.
 * Timeouts are posted on one main-thread Handler and cancelled together whenever a decision is
 * reached. The boolean fields form a state machine shared by these callbacks, and waitingForResult
 * marks that a result has already been published.
 */
package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;
import java.util.Observer;

public abstract class AbstractAdLoaderStrategy extends AdLoaderGroup implements Observer {

    /**
     * Holds every timeout this class posts; removeCallbacksAndMessages(null) cancels all of them
     * at once, so any decision point also cancels whichever timeout is pending.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Chained fallback loader; it is started in load(), and its LoadState is consulted while
     * strategyReady is still false.
     */
    protected ChainedAdLoader strategy;
    /**
     * Set by either S2S timeout; it lets evaluation proceed before all parents finish and makes
     * handleLoaderResult ignore a late result from biddingLoader.
     */
    protected boolean loadDone;
    /**
     * True when there is no strategy or the strategy picked no loader, so the group's own top
     * loader may win without comparison.
     */
    protected boolean noCandidate;
    /**
     * Set once a result has been published; after that selectAndShowLoader only re-caches the
     * chained pick instead of choosing again.
     */
    protected boolean waitingForResult;
    /**
     * Set when the strategy reports ready, or in load() when there is no strategy, so evaluation
     * need not wait for it.
     */
    protected boolean strategyReady;
    protected ChainedAdLoader pendingStrategy;
    /**
     * Set only by finishLoad; it makes the next evaluation skip the top-loader search and lets
     * notifyStrategyReady proceed after an S2S win.
     */
    private boolean skipLoaderSearch;
    /**
     * Set by the main load timeout; after it, handleLoaderResult ignores ordinary results because
     * evaluation was already scheduled.
     */
    protected boolean timedOut;
    /**
     * The strategy's own pick, used as the rival price and as the fallback when the group's top
     * loader loses.
     */
    protected AdLoader selectedLoader;
    /**
     * S2S bid winner whose ad is still loading; its result is handled first in handleLoaderResult.
     */
    private AdLoader biddingLoader;
    /**
     * S2S loader that won above the bid limit but lost to the chained pick; while set, every
     * result returns early.
     */
    private AdLoader pendingS2sLoader;
    /**
     * Makes resolveBidding run its win/loss notifications only once.
     */
    private boolean biddingResolved = false;
    /**
     * True once an S2S bidding loader has been chosen as winner, which delays completion until its
     * ad actually loads.
     */
    private boolean s2sBidWon;

    public AbstractAdLoaderStrategy(AdLoadConfig adLoadConfig) {
        super(adLoadConfig);
    }

    // ========================================================================
    // Strategy 就绪
    // ========================================================================

    private void applyStrategy(ChainedAdLoader source) {
        // Records the ready strategy and its pick; evaluation only runs now if every parent loader
        // is processed, otherwise a later result triggers it.
        pendingStrategy = source;
        strategyReady = true;
        if (source == null) {
            noCandidate = true;
        } else {
            selectedLoader = source.pickLoader();
            noCandidate = selectedLoader == null;
        }
        if (isAllParentProcessed()) {
            scheduleEvaluation();
        } else {
            String message = tag + StringDecoder.decode("");
        }
    }

    /**
     * Reports completion to the worker only when the strategy is ready (with its own parents
     * processed if one exists) and this group's parents are processed. After an S2S win it
     * finishes early if a result is already published and pickable, and otherwise waits until
     * finishLoad has run.
     */
    protected void notifyStrategyReady() {
        if (pendingStrategy != null) {
            if (!strategyReady) {
                return;
            }
            if (!pendingStrategy.isAllParentProcessed()) {
                return;
            }
        } else if (!strategyReady) {
            return;
        }
        if (s2sBidWon) {
            if (waitingForResult && pickLoader() != null) {
                getWorker().markLoadFinished(sourceId);
                return;
            }
            if (!skipLoaderSearch) {
                return;
            }
        }
        if (!isAllParentProcessed()) {
            return;
        }
        getWorker().markLoadFinished(sourceId);
    }

    // ========================================================================
    // 错误处理与超时
    // ========================================================================

    @Override
    protected void onLoadFailed(AdLoader failedAdLoader) {
        String message = tag + StringDecoder.decode("") + failedAdLoader.getIndex() + StringDecoder.decode("")
                + failedAdLoader.getPositionId() + StringDecoder.decode("");
        // Failure and success share the same result handling, followed by the completion check.
        handleLoaderResult(failedAdLoader);
        notifyStrategyReady();
    }

    /**
     * Returns false as soon as any loader is still pending, has loaded, or is an S2S loader with a
     * price; an empty group therefore counts as all failed. Example: A failed and B has no result
     * yet gives false.
     */
    private boolean allLoadersFailed() {
        AdLoader loader = firstLoader;
        while (loader != null) {
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()
                    && loader.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }
            if (!loader.mHasLoadResult) {
                return false;
            }
            if (loader.mHasLoadResult && loader.loadSucceed) {
                return false;
            }
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * Fires when the S2S loader that won above the bid limit has not loaded in time: it is removed
     * and evaluation reruns through finishLoad.
     */
    private void onPendingS2sTimeout(AdLoader s2sLoader) {
        loadDone = true;
        String message = tag + StringDecoder.decode("");
        finishLoad(s2sLoader);
    }

    /**
     * Same as the pending S2S timeout, but for the S2S bid winner waiting in biddingLoader.
     */
    private void onS2sBidTimeout() {
        loadDone = true;
        String message = tag + StringDecoder.decode("");
        finishLoad(biddingLoader);
    }

    /**
     * Main load timeout: marks the pick as replaced if any loader already succeeded, then forces
     * an evaluation that no longer waits for parents.
     */
    private void onLoadTimeout() {
        timedOut = true;
        String message = tag + StringDecoder.decode("");
        replaced = hasSucceedLoader();
        scheduleEvaluation();
    }

    private boolean hasSucceedLoader() {
        return findTopSucceedLoader() != null;
    }

    // ========================================================================
    // 启动与查询
    // ========================================================================

    @Override
    public void load() {
        // Without a strategy the chained side is marked ready with no candidate, so only the
        // group's own loaders decide.
        if (strategy != null) {
            strategy.load();
        } else {
            noCandidate = true;
            strategyReady = true;
        }
        // An empty group has nothing to wait for, so evaluation runs at once and falls back to the
        // chained pick.
        if (isEmpty()) {
            restartEvaluation();
            return;
        }
        AdLoader loader = firstLoader;
        while (loader != null) {
            String message = tag + StringDecoder.decode("") + loader.getIndex()
                    + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSource().getSourceType() + StringDecoder.decode("");
            loader.load();
            // Each started loader is counted with the worker, and markLoadFinished is later called
            // by notifyStrategyReady.
            getWorker().markLoadStarted(sourceId);
            loader = loader.getNextLoader();
        }
        // A single timeout for the whole group, lastTime milliseconds from now; it is cancelled
        // when a decision is reached earlier.
        mainHandler.postDelayed(this::onLoadTimeout, lastTime);
    }

    @Override
    public AdLoader pickLoader() {
        // Returns a loader only after a winner has been placed (replaced); if the group is empty
        // it polls one loader into the group and retries with it.
        if (replaced) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoader();
            }
            AdLoader adLoader = pollLoader(false);
            if (adLoader != null) {
                String message = tag + StringDecoder.decode("") + adLoader.getPositionId();
                addLoader(adLoader);
                return pickLoader();
            }
        }
        return null;
    }

    public ChainedAdLoader getStrategy() {
        return strategy;
    }

    public AdLoader getBestLoader() {
        // Like pickLoader, but uses the S2S-aware succeed lookup and never polls new loaders.
        if (replaced) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoaderConsiderS2S();
            }
        }
        return null;
    }

    public void setStrategy(ChainedAdLoader strategy) {
        this.strategy = strategy;
    }

    // ========================================================================
    // 结果回调
    // ========================================================================

    @Override
    @SuppressLint("DefaultLocale")
    protected void onLoadSucceed(AdLoader succeedAdLoader) {
        String.format(StringDecoder.decode(""),
                tag,
                succeedAdLoader.getIndex(),
                succeedAdLoader.curADSourceEcpmPrice,
                succeedAdLoader.getPositionId(),
                succeedAdLoader.getSource().getSourceType()
        );
        // The formatted text above is built for logging only; the result still goes through the
        // shared handler.
        handleLoaderResult(succeedAdLoader);
        notifyStrategyReady();
    }

    /**
     * 服务端竞价（S2S）拿到价格后重新评估
     */
    void onS2sBidWon(AdLoader loader) {
        // A server-side price counts as success in isLoaderSucceed, so the bid is treated like a
        // load result.
        handleLoaderResult(loader);
        notifyStrategyReady();
    }

    /**
     * Drops the given loader and clears the published state, so the next evaluation starts over
     * without a top-loader search and falls to the no-top-loader branch.
     */
    private void finishLoad(AdLoader adLoader) {
        if (adLoader != null) {
            remove(adLoader);
        }
        waitingForResult = false;
        replaced = false;
        skipLoaderSearch = true;
        scheduleEvaluation();
    }

    /**
     * Checks run in priority order: the S2S bid winner, a pending S2S loader, the timed-out state,
     * a success, then the all-failed case.
     */
    protected void handleLoaderResult(AdLoader loader) {
        if (isEmpty()) {
            return;
        }
        // When the S2S winner's real load finishes, its success publishes it directly, while its
        // failure drops it via finishLoad and then continues through the checks below.
        if (biddingLoader != null && loader == biddingLoader) {
            // A timeout already gave up on this loader, so its late result is dropped.
            if (loadDone) {
                String message = tag + StringDecoder.decode("");
                return;
            }
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.loadSucceed) {
                    releaseSource(loader);
                    onLoadersChanged(loader, selectedLoader);
                    // pickLoader is called while replaced is still set from the evaluation that
                    // chose this winner, so it returns the winner placed in the group.
                    tryReplace(pickLoader());
                    String message = tag + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyAdLoaded);
                    waitingForResult = true;
                    AdWorker adWorker = worker;
                    if (adWorker != null) {
                        adWorker.putCache(workerKey);
                    }
                    return;
                }
                String message = tag + StringDecoder.decode("")
                        + biddingLoader.getPositionId();
                String detail = tag + StringDecoder.decode("")
                        + biddingLoader.getPositionId();
                finishLoad(biddingLoader);
            }
        }
        // While a pending S2S loader exists, other results are ignored; only its success cancels
        // the timeout and stores it with putLoader.
        if (pendingS2sLoader != null) {
            if (loader == pendingS2sLoader && loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                putLoader(workerKey, loader);
                pendingS2sLoader = null;
                String message = tag + StringDecoder.decode("");
            } else {
                String message = tag + StringDecoder.decode("");
            }
            return;
        }
        if (timedOut) {
            String message = tag + StringDecoder.decode("");
            return;
        }
        // On success the highest-priced succeeded loader is detached and re-added to this group,
        // and a decision is made only once every parent is processed.
        if (isLoaderSucceed(loader)) {
            if (loader.loadSucceed) {
                releaseSource(loader);
            }
            AdLoader topAdLoader = findTopSucceedLoader();
            if (topAdLoader != null) {
                String message = tag + StringDecoder.decode("");
                detachLoader(topAdLoader, false);
                addLoader(topAdLoader);
            }
            if (isAllParentProcessed()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (topAdLoader != null) {
                    replaced = true;
                    String message = tag + topAdLoader.getPositionId() + StringDecoder.decode("")
                            + topAdLoader.getSource().getSourceType();
                }
                scheduleEvaluation();
            } else {
                String message = tag + StringDecoder.decode("");
            }
            return;
        }
        // A failure after all parents are processed still decides if some other loader already
        // succeeded.
        if (isAllParentProcessed() && hasSucceedLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            replaced = true;
            scheduleEvaluation();
            return;
        }
        // Nothing is pending and nothing succeeded, so the group is cleared and evaluation falls
        // back to the chained pick.
        if (allLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            String message = tag + StringDecoder.decode("");
            clearLoaders(true);
            restartEvaluation();
        }
    }

    /**
     * An S2S loader counts as succeeded once it has a price and no load or fail callback has
     * arrived, before its ad has actually loaded.
     */
    protected boolean isLoaderSucceed(AdLoader loader) {
        if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()
                && !loader.hasCallBackADLoadORADFailed) {
            return true;
        }
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    /**
     * Returns the succeeded loader with the highest curADSourceEcpmPrice; loaders without a price
     * are skipped and ties keep the earlier loader. Example: prices 3.0, 5.0, 5.0 pick the second
     * loader.
     */
    private AdLoader findTopSucceedLoader() {
        if (firstLoader == null) {
            return null;
        }
        AdLoader topAdLoader = null;
        AdLoader loader = firstLoader;
        while (loader != null) {
            if (isLoaderSucceed(loader)) {
                if (loader.curADSourceEcpmPrice != null && (topAdLoader == null
                        || loader.curADSourceEcpmPrice > topAdLoader.curADSourceEcpmPrice)) {
                    topAdLoader = loader;
                }
            }
            loader = loader.getNextLoader();
        }
        return topAdLoader;
    }

    /**
     * 重置替换标记并重新评估
     */
    protected void restartEvaluation() {
        replaced = false;
        scheduleEvaluation();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Two strategy events are told apart by their decoded message: one re-evaluates and checks
        // completion, the other supplies the strategy's chosen source.
        if (arg instanceof ChainedAdLoader.LoadEvent) {
            ChainedAdLoader.LoadEvent evt = (ChainedAdLoader.LoadEvent) arg;
            String m = evt.message;
            if (StringDecoder.decode("").equals(m)) {
                scheduleEvaluation();
                notifyStrategyReady();
                return;
            }
            if (StringDecoder.decode("").equals(m)) {
                applyStrategy(evt.source);
            }
        }
    }

    /**
     * 在 UI 线程执行评估
     */
    public void scheduleEvaluation() {
        // Evaluation always runs on the UI thread, so the state fields are read and written there.
        ThreadUtils.runInUIThread(this::selectAndShowLoader, false);
    }

    private void selectAndShowLoader() {
        // A result is already published; if the chained pick is not the current winner, it is
        // pushed back into its parent group's cache so it stays available.
        if (waitingForResult) {
            if (selectedLoader != null) {
                AdLoader active = pickLoader();
                if (active != null && active == selectedLoader) {
                    return;
                }
                if (selectedLoader.getParentAdLoaderStratifyGroup() != null) {
                    selectedLoader.getParentAdLoaderStratifyGroup().putLoader(workerKey, selectedLoader);
                    if (selectedLoader.getTargetWorker() != null) {
                        selectedLoader.getTargetWorker().putCache(workerKey);
                    }
                }
            }
            return;
        }
        // Waits until the main timeout, an S2S timeout or all parents being processed, because
        // earlier results may still change the winner.
        if (!(timedOut || loadDone || isAllParentProcessed())) {
            String message = tag + StringDecoder.decode("");
            return;
        }
        String message = tag + StringDecoder.decode("");
        AdLoader topAdLoader = skipLoaderSearch ? null : findTopSucceedLoader();
        if (topAdLoader == null) {
            String topMessage = tag + StringDecoder.decode("");
        } else {
            String topMessage = tag + StringDecoder.decode("") +
                    topAdLoader.getPositionId() + StringDecoder.decode("") + topAdLoader.getEcpmByProperty();
        }
        AdLoader highestChainedLoader = null;
        boolean beatsChained = false;
        // The strategy is not ready, so the top loader may only win now if it already beats the
        // strategy's loaded or pending loader; otherwise it keeps waiting. Example: top 8.0
        // against succeeded 6.0 wins with that loader as rival, while top 5.0 against loaded 6.0
        // waits.
        if (!strategyReady) {
            String waitMessage = tag + StringDecoder.decode("");
            if (topAdLoader != null && strategy != null) {
                ChainedAdLoader.LoadState loadState = strategy.getLoadState();
                AdLoader succeedLoader = loadState.succeedLoader;
                AdLoader pendingLoader = loadState.pendingLoader;
                double topAdLoaderPrice = topAdLoader.getEcpm();
                if (succeedLoader != null) {
                    double succeedLoaderPrice = succeedLoader.getEcpm();
                    String succeedMessage = tag + StringDecoder.decode("") +
                            succeedLoader.getPositionId() + StringDecoder.decode("") + succeedLoaderPrice;
                    if (topAdLoaderPrice >= succeedLoaderPrice) {
                        String winMessage = tag + StringDecoder.decode("");
                        highestChainedLoader = succeedLoader;
                        beatsChained = true;
                    } else if (!succeedLoader.loadSucceed) {
                        if (pendingLoader == null) {
                            String winMessage = tag + StringDecoder.decode("");
                            beatsChained = true;
                        } else {
                            double pendingLoaderPrice = pendingLoader.getEcpm();
                            String pendingMessage = tag + StringDecoder.decode("") +
                                    pendingLoader.getPositionId() + StringDecoder.decode("") + pendingLoaderPrice;
                            if (topAdLoaderPrice >= pendingLoaderPrice) {
                                String winMessage = tag + StringDecoder.decode("");
                                highestChainedLoader = pendingLoader;
                                beatsChained = true;
                            }
                        }
                    }
                } else if (pendingLoader != null) {
                    double pendingLoaderPrice = pendingLoader.getEcpm();
                    String pendingMessage = tag + StringDecoder.decode("") +
                            pendingLoader.getPositionId() + StringDecoder.decode("") + pendingLoaderPrice;
                    if (topAdLoaderPrice >= pendingLoaderPrice) {
                        String winMessage = tag + StringDecoder.decode("");
                        highestChainedLoader = pendingLoader;
                        beatsChained = true;
                    }
                }
            }
            if (!beatsChained) {
                return;
            }
        }
        if (topAdLoader != null) {
            String handleMessage = tag + StringDecoder.decode("");
            // Outside high-eCPM mode the top loader always goes on to the comparison; in that mode
            // it must first reach the bid limit.
            boolean addNew = !worker.isHighEcpmMode();
            boolean highEcpmMode = worker.isHighEcpmMode();
            Double bidLimit = worker.getBidLimitEcpm();
            if (highEcpmMode) {
                // Below the limit, the walk starts at topAdLoader, so it and the bidding loaders
                // after it in the chain report a loss; then the group is emptied and the chained
                // pick takes its place. Example: limit 10.0 and top 7.0 fall back.
                if (bidLimit != null && topAdLoader.getEcpmByProperty() < bidLimit) {
                    String limitMessage = tag + StringDecoder.decode("") +
                            topAdLoader.positionId + StringDecoder.decode("") + worker.getBidLimitEcpm() +
                            StringDecoder.decode("");
                    AdLoader adLoader = topAdLoader;
                    while (adLoader != null) {
                        if (adLoader.isBiddingMode()) {
                            if (adLoader.isBiddingModeS2s()) {
                                adLoader.biddingECPMLoss(topAdLoader);
                            } else if (adLoader.mHasLoadResult && adLoader.loadSucceed) {
                                adLoader.biddingECPMLoss(topAdLoader);
                            }
                        }
                        adLoader = adLoader.getNextLoader();
                    }
                    clearLoaders(false);
                    replaced = true;
                    s2sBidWon = false;
                    AdLoader prev = selectedLoader;
                    if (prev != null) {
                        AdLoaderGroup parent = prev.getParentAdLoaderStratifyGroup();
                        if (parent != null) {
                            parent.detachLoader(selectedLoader, false);
                        }
                        addLoader(selectedLoader);
                    }
                } else {
                    String limitMessage = tag + StringDecoder.decode("") +
                            worker.getBidLimitEcpm();
                    addNew = true;
                }
            }
            if (addNew) {
                // Reached only when the strategy is ready with a chained pick, so selectedLoader
                // was set by applyStrategy and serves as the rival price.
                if (!beatsChained && (!strategyReady || !noCandidate)) {
                    String compareMessage = tag + StringDecoder.decode("") +
                            topAdLoader.getEcpmByProperty() + StringDecoder.decode("") +
                            selectedLoader.getEcpmByProperty();
                    // Ties go to the group's loader; the price it reports winning against is the
                    // best other loader only if that is strictly above the chained pick. Example:
                    // other 4.0, chained 3.0 reports 4.0.
                    boolean bothWin = topAdLoader.getEcpmByProperty()
                            >= selectedLoader.getEcpmByProperty();
                    if (bothWin) {
                        String winMessage = tag + StringDecoder.decode("");
                        AdLoader otherAdLoader = findHighestOtherLoader(topAdLoader);
                        topAdLoader.biddingECPMWin(otherAdLoader == null
                                || !(otherAdLoader.getEcpmByProperty() > selectedLoader.getEcpmByProperty())
                                ? selectedLoader : otherAdLoader);
                        if (topAdLoader.isBiddingMode() && topAdLoader.isBiddingModeS2s()) {
                            s2sBidWon = true;
                        }
                        addLoader(topAdLoader);
                    } else {
                        // The chained pick wins; a top loader still at or above the bid limit is
                        // also kept: an unloaded S2S one is awaited under its own timeout, and a
                        // loaded ordinary one is cached.
                        String loseMessage = tag + StringDecoder.decode("");
                        replaced = true;
                        if (worker.isHighEcpmMode() && worker.getBidLimitEcpm() != null
                                && topAdLoader.getEcpm() >= worker.getBidLimitEcpm()) {
                            String limitMessage = tag + StringDecoder.decode("") +
                                    worker.getBidLimitEcpm();
                            detachLoader(topAdLoader, false);
                            topAdLoader.biddingECPMWin(null);
                            if (topAdLoader.isBiddingModeS2s()) {
                                if (!topAdLoader.loadSucceed) {
                                    waitingForResult = true;
                                    pendingS2sLoader = topAdLoader;
                                    AdLoader s2sLoader = topAdLoader;
                                    mainHandler.postDelayed(
                                            () -> onPendingS2sTimeout(s2sLoader), lastTime);
                                    ((AbstractBiddingAdLoader) topAdLoader).startBiddingTimer();
                                }
                            } else {
                                if (topAdLoader.loadSucceed) {
                                    String bidMessage = tag + StringDecoder.decode("");
                                    putLoader(workerKey, topAdLoader);
                                    releaseSource(topAdLoader);
                                }
                            }
                        }
                        if (selectedLoader != null) {
                            AdLoaderGroup topAdLoaderSelectedGroup =
                                    selectedLoader.getParentAdLoaderStratifyGroup();
                            if (topAdLoaderSelectedGroup != null) {
                                topAdLoaderSelectedGroup.detachLoader(selectedLoader, false);
                            }
                        }
                        addLoader(selectedLoader);
                    }
                } else {
                    // The top loader wins against the chained side without a price check here; the
                    // reported rival is the chained loader only if it has a result and is strictly
                    // above the best other loader. Example: chained 6.0 loaded, other 4.0 reports
                    // 6.0.
                    if (beatsChained) {
                        String chainedMessage = tag + StringDecoder.decode("");
                    }
                    if (strategyReady && noCandidate) {
                        String directMessage = tag + StringDecoder.decode("");
                    }
                    AdLoader otherAdLoader = findHighestOtherLoader(topAdLoader);
                    topAdLoader.biddingECPMWin(
                            highestChainedLoader == null || !highestChainedLoader.mHasLoadResult
                                    || (otherAdLoader != null && !(highestChainedLoader.getEcpmByProperty()
                                    > otherAdLoader.getEcpmByProperty())) ? otherAdLoader : highestChainedLoader);
                    if (topAdLoader.isBiddingMode() && topAdLoader.isBiddingModeS2s()) {
                        s2sBidWon = true;
                    }
                    addLoader(topAdLoader);
                }
            }
        } else {
            String emptyMessage = tag + StringDecoder.decode("");
            // No top loader and no chained candidate: a success is reported only if something is
            // still pickable, otherwise failure, and the result is marked as published.
            if (noCandidate) {
                tryReplace(null);
                if (pickLoader() != null) {
                    String loadedMessage = tag + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyAdLoadedSimple);
                } else {
                    String placeMessage = tag + StringDecoder.decode("") + placeId;
                    String failedMessage = tag + StringDecoder.decode("");
                    ThreadUtils.runInUIThread(this::notifyAdFailed);
                }
                notifyStrategyReady();
                waitingForResult = true;
                AdWorker w = worker;
                if (w != null) {
                    w.putCache(workerKey);
                }
                return;
            }
            String fallbackMessage = tag + StringDecoder.decode("") + placeId;
            // No top loader, but the chained pick exists, so it becomes the single winner in this
            // group.
            replaced = true;
            AdLoader prev = selectedLoader;
            if (prev != null) {
                AdLoaderGroup grp = prev.getParentAdLoaderStratifyGroup();
                if (grp != null) {
                    grp.detachLoader(selectedLoader, false);
                }
            }
            addLoader(selectedLoader);
        }
        // Runs before the S2S check so that getBestLoader sees the winner set just above.
        resolveBidding();
        // An S2S winner that has not loaded its ad is not published yet; its load result later
        // arrives in handleLoaderResult, or onS2sBidTimeout gives up on it.
        if (s2sBidWon) {
            AdLoader bestLoader = getBestLoader();
            if (bestLoader instanceof AbstractBiddingAdLoader
                    && bestLoader.isBiddingMode()
                    && bestLoader.isBiddingModeS2s()
                    && !bestLoader.loadSucceed) {
                biddingLoader = bestLoader;
                waitingForResult = true;
                mainHandler.postDelayed(this::onS2sBidTimeout, lastTime);
                ((AbstractBiddingAdLoader) biddingLoader).startBiddingTimer();
                return;
            }
        }
        // Publishes the winner, tells subclasses when it is a bidding or multilevel loader, and
        // caches the worker.
        AdLoader resultLoader = pickLoader();
        if (resultLoader != null) {
            if (resultLoader.isBiddingMode() || resultLoader.isMultilevelMode()) {
                onLoadersChanged(resultLoader, selectedLoader);
            }
        }
        notifyStrategyReady();
        tryReplace(resultLoader);
        String notifyMessage = tag + StringDecoder.decode("");
        ThreadUtils.runInUIThread(this::notifyAdLoadedWithInfo);
        waitingForResult = true;
        AdWorker w = worker;
        if (w != null) {
            w.putCache(workerKey);
        }
    }

    /**
     * Early returns leave biddingResolved false, so a later evaluation can still resolve; after
     * success every other bidding loader has reported its loss and only the best remains.
     */
    private void resolveBidding() {
        if (biddingResolved) {
            return;
        }
        String message = tag + StringDecoder.decode("");
        if (firstLoader == null) {
            return;
        }
        final AdLoader bestLoader = getBestLoader();
        if (bestLoader == null) {
            return;
        }
        AdLoader loader = firstLoader;
        while (loader != null) {
            if (loader == bestLoader) {
                loader = loader.getNextLoader();
                continue;
            }
            if (loader.isBiddingMode()) {
                if (loader.isBiddingModeS2s()) {
                    loader.biddingECPMLoss(bestLoader);
                } else {
                    if (loader.mHasLoadResult && loader.loadSucceed) {
                        loader.biddingECPMLoss(bestLoader);
                    }
                }
            }
            loader = loader.getNextLoader();
        }
        clearLoaders(false);
        addLoader(bestLoader);
        String resolvedMessage = tag + StringDecoder.decode("");

        biddingResolved = true;
    }

    /**
     * Finds the highest-priced loader other than the excluded one, counting S2S loaders by price
     * whether or not they have loaded, and others only once loaded.
     */
    private AdLoader findHighestOtherLoader(AdLoader excluded) {
        AdLoader highest = null;
        AdLoader loader = firstLoader;
        while (loader != null) {
            if (loader != excluded) {
                if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                    if (highest == null && loader.curADSourceEcpmPrice != null) {
                        highest = loader;
                    }
                    if (loader.curADSourceEcpmPrice != null
                            && loader.curADSourceEcpmPrice > highest.curADSourceEcpmPrice) {
                        highest = loader;
                    }
                }
                if (loader.mHasLoadResult && loader.loadSucceed) {
                    if (loader.curADSourceEcpmPrice != null && (highest == null
                            || loader.curADSourceEcpmPrice > highest.curADSourceEcpmPrice)) {
                        highest = loader;
                    }
                }
            }
            loader = loader.getNextLoader();
        }
        return highest;
    }

    /**
     * Called with the newly chosen loader and the chained pick it replaces.
     */
    protected abstract void onLoadersChanged(AdLoader newLoader, AdLoader old);

    protected void processParentLoader(AdLoader parentLoader) {
        // The parent is marked processed first so isAllParentProcessed already counts it inside
        // handleLoaderResult.
        parentLoader.markParentHasProcess();
        handleLoaderResult(parentLoader);
    }

    @Override
    public void release() {
        super.release();
        if (this.strategy != null) {
            this.strategy.release();
        }
        // Cancels every pending timeout so none fires after release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Logs details of the picked loader to the worker before telling the listener, and is used
     * when a winner is published from evaluation.
     */
    private void notifyAdLoadedWithInfo() {
        AdLoader adLoader = pickLoader();
        if (worker != null && adLoader != null) {
            worker.appendLog(StringDecoder.decode("")
                    + adLoader.getSource().getSourceType());
            worker.appendLog(StringDecoder.decode("") + adLoader.getPriorityS());
            worker.appendLog(StringDecoder.decode("") + adLoader.getWeightL());
            worker.appendLog(StringDecoder.decode("") + worker.isLoading());
            worker.appendLog(StringDecoder.decode("") + adLoader.getPositionId());
        }
        String message = tag + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Same logging as notifyAdLoadedWithInfo, used when the S2S bid winner's ad has loaded.
     */
    private void notifyAdLoaded() {
        if (worker != null) {
            AdLoader loader = pickLoader();
            if (loader != null) {
                worker.appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
                worker.appendLog(StringDecoder.decode("") + loader.getPriorityS());
                worker.appendLog(StringDecoder.decode("") + loader.getWeightL());
                worker.appendLog(StringDecoder.decode("") + worker.isLoading());
                worker.appendLog(StringDecoder.decode("") + loader.getPositionId());
            }
        }
        if (listener != null) {
            String message = tag + StringDecoder.decode("");
            listener.onAdLoaded();
        }
    }

    /**
     * Used when no top loader exists but pickLoader still returns one, so there is no log detail.
     */
    private void notifyAdLoadedSimple() {
        String message = tag + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Reported only when neither the group nor the chained side produced a loader.
     */
    private void notifyAdFailed() {
        if (worker != null) {
            worker.appendLog(StringDecoder.decode(""));
        }
        String message = tag + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }
}

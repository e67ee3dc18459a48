/*
 * Keeps one group's ad loaders in a doubly linked list, with firstLoader and lastLoader as its
 * ends, so subclasses can pick, load and show from it through the abstract methods. Loaders are
 * inserted at the head, appended at the tail, or moved between groups. Removal is handed to
 * whichever group owns the loader. Load results are posted to the UI thread and reach
 * onLoadSucceed or onLoadFailed at most once per loader. tryReplace can swap the current loader
 * for one the cache strategy offers when the cached eCPM is higher. The worker, config values and
 * listener are captured once in the constructor.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.CacheBase;

/**
 * 类描述：多个 adLoader组成的组
 * <p>
 * adLoader 组成一个双向链表，可以根据一定的策略选择一个最好的loader
 * 进行加载,
 * AdLoader#setParentAdLoaderStratifyGroup 设置其父容器
 */
public abstract class AdLoaderGroup {

    public String tag;

    public String cacheKey;

    protected final AdWorker worker;

    protected final Context context;

    protected String sourceId;

    protected final int slotIndex;

    protected final int sceneType;

    protected final String placeId;

    protected final AdWorkerParams params;

    /**
     * Ancestor group of the same runtime class; release() walks this chain upward.
     */
    protected AdLoaderGroup parentGroup;

    /**
     * Receives show failures; release() sets it to null, after which notifyShowFailed does
     * nothing.
     */
    @Nullable
    protected IAdListener2 listener;

    protected boolean enabled;

    /**
     * Head of the chain; null means the group is empty.
     */
    protected AdLoader firstLoader;

    protected AdLoader lastLoader;

    /**
     * Set to true only when tryReplace installs a fallback loader because there was no current
     * loader.
     */
    protected boolean replaced;

    protected long lastTime;

    /**
     * Worker cache key, captured once; tryReplace saves a displaced loader under it.
     */
    protected final String workerKey;

    /**
     * Each config value is copied into a field as it stands, so later changes to the config are
     * not seen by this group.
     */
    public AdLoaderGroup(AdLoadConfig config) {
        this.worker = config.getWorker();
        this.sourceId = config.getTag();
        this.slotIndex = config.getPriority();
        this.placeId = config.getName();
        this.workerKey = this.worker.getCacheKey();
        this.listener = config.getListener();
        this.params = config.getParams();
        this.context = config.getContext();
        sceneType = config.getRetryCount();
        // cacheKey is the worker tag followed by a fixed decoded suffix.
        cacheKey = this.worker.getTag() + StringDecoder.decode("");
    }

    /**
     * 将 loader 插入到链表头部
     */
    public void addLoader(AdLoader loader) {
        // Re-adding the current head would unlink it and then link it to itself, so it returns
        // early.
        if (loader == firstLoader) {
            return;
        }
        // Unlinks the loader from any group without disconnecting its cache strategy, so a loader
        // can move between groups.
        detachLoader(loader, false);
        if (firstLoader != null) {
            firstLoader.setPreLoader(loader);
            loader.setNextLoader(firstLoader);
            // If the old head had no successor, it is now the tail. For example, in list [A],
            // addLoader(B) gives B<->A with lastLoader = A.
            if (firstLoader.getNextLoader() == null) {
                lastLoader = firstLoader;
            }
        } else {
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            lastLoader = loader;
        }
        firstLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        // The new head always gets index 0; the indexes of the loaders behind it are not
        // recomputed here.
        loader.setCurrentIndex(indexOf(loader));
    }

    /**
     * 设置 第一个加载的广告对象
     */
    public void setFirstLoader(AdLoader loader) {
        // Makes the loader the sole entry of the chain, dropping the references to any previous
        // loaders.
        firstLoader = loader;
        lastLoader = loader;
        if (loader.getParentAdLoaderStratifyGroup() != this) {
            // remove() acts on the loader's current owner and disconnects it; first and last are
            // then set again so the loader stays the only entry here.
            this.remove(loader);
            firstLoader = loader;
            lastLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * 更新group的父容器
     *
     * @param group 同类型的分组对象
     */
    public void setParentGroup(AdLoaderGroup group) {
        // Requires the exact same runtime class, so a subclass instance is rejected as well.
        if (group.getClass() != this.getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.parentGroup = group;
    }

    public abstract AdLoader pickLoader();

    public AdWorker getWorker() {
        return worker;
    }

    protected boolean isEmpty() {
        return firstLoader == null;
    }

    /**
     * Both post methods defer the notify step to the UI thread, so the subclass callbacks always
     * run there.
     */
    protected void postLoadFailed(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> {
            notifyLoadFailed(loader);
        }, false);

    }

    protected void postLoadSucceed(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> {
            notifyLoadSucceed(loader);
        }, false);
    }

    private void notifyLoadFailed(AdLoader loader) {
        // hasCallBackADLoadORADFailed is shared by success and failure, so whichever result
        // arrives first wins and later ones are dropped.
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        loader.markParentHasProcess();
        onLoadFailed(loader);
        // The flag is set only after the callback returns, so an exception thrown in the callback
        // leaves it unset.
        loader.hasCallBackADLoadORADFailed = true;
    }

    private void notifyLoadSucceed(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }
        loader.markParentHasProcess();
        onLoadSucceed(loader);
        loader.hasCallBackADLoadORADFailed = true;
    }

    public String getPlaceId() {
        return placeId;
    }

    protected abstract void onLoadSucceed(AdLoader loader);

    protected abstract void onLoadFailed(AdLoader loader);

    /**
     * Counts a fill against this group's sourceId on the worker.
     */
    protected void releaseSource(AdLoader loader) {
        getWorker().incrementFillCount(sourceId);
    }

    /**
     * 返回 AdLoaderStratifyGroup 其父容器
     */
    public AdLoaderGroup getParentGroup() {
        return this.parentGroup;
    }

    /**
     * True when every loader is marked by markParentHasProcess; an empty chain returns true.
     */
    public boolean isAllParentProcessed() {
        AdLoader t = firstLoader;
        while (t != null) {
            if (!t.isParentHasProcess()) {
                return false;
            }
            t = t.getNextLoader();
        }
        return true;
    }

    /**
     * Walks from the head toward loadSucceed and blocks promotion if a loader ahead is still
     * pending or has succeeded. The walk stops early at the end of the chain or at a loader with a
     * higher weight. For example, with A (failed, weight 5), B (pending, weight 6) and C
     * (succeeded, weight 4), canPromote(C) reaches B, sees 6 > 4 and returns true.
     */
    protected boolean canPromote(AdLoader loadSucceed) {
        AdLoader tmp = firstLoader;
        while (tmp != loadSucceed) {
            if (!tmp.mHasLoadResult) {
                return false;
            }
            if (tmp.loadSucceed) {
                return false;
            }

            tmp = tmp.getNextLoader();
            if (tmp == null) {
                break;
            }
            if (tmp.getWeightL() > loadSucceed.getWeightL()) {
                break;
            }
        }
        return true;
    }

    public abstract void load();

    public void remove(AdLoader loader) {
        detachLoader(loader, true);
    }

    public void detachLoader(AdLoader loader, boolean needDetachCacheStrategy) {
        removeLoader(loader, needDetachCacheStrategy);
    }

    private void removeLoader(AdLoader loader, boolean needDetachCacheStrategy) {
        // Only the owning group unlinks the loader; if another group owns it, the call is
        // forwarded there.
        if (loader == null) {
            return;
        }
        AdLoaderGroup stratifyGroup = loader.getParentAdLoaderStratifyGroup();
        if (stratifyGroup == this) {
            AdLoader tmp = firstLoader;
            if (loader != tmp) {
                // Searches the chain for the loader. If it is not found, tmp ends as null and no
                // links change.
                while (tmp != null && tmp != loader) {
                    tmp = tmp.getNextLoader();
                }
                if (tmp == firstLoader) {
                    tmp = null;
                }
            }
            // Removing the head advances firstLoader. Removing the tail moves lastLoader back one
            // node and cuts its forward link. A middle node is bridged by linking its two
            // neighbours.
            if (tmp != null) {
                if (tmp == firstLoader) {
                    firstLoader = tmp.getNextLoader();
                } else if (tmp == lastLoader) {
                    lastLoader = tmp.getPreLoader();
                    tmp.getPreLoader().setNextLoader(null);
                } else {
                    tmp.getPreLoader().setNextLoader(tmp.getNextLoader());
                    tmp.getNextLoader().setPreLoader(tmp.getPreLoader());
                }
                tmp.setPreLoader(null);
                tmp.setNextLoader(null);
            }
            // disconnect runs even if the loader was not found in the chain.
            if (needDetachCacheStrategy) {
                loader.disconnect();
            }

        } else {
            // 不属于当前分组时交给其所在的分组处理
            if (stratifyGroup != null) {
                stratifyGroup.removeLoader(loader, needDetachCacheStrategy);
            }
        }

    }

    /**
     * Selection is delegated entirely to the worker.
     */
    protected AdLoader pollLoader(boolean highPriority) {
        return worker.findBestLoader(highPriority);
    }

    /**
     * 分组内的广告是否全部加载完成且均未成功
     */
    public boolean allLoadFinished() {

        // Returns true only when every loader has a result and none succeeded. An empty chain
        // counts as finished.
        AdLoader loader = firstLoader;
        while (loader != null) {
            if (loader.mHasLoadResult) {
                if (loader.loadSucceed) {
                    return false;
                }
                loader = loader.getNextLoader();
            } else {
                return false;
            }
        }

        return true;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * 用缓存中 ecpm 更高的 loader 替换当前 loader
     */
    protected boolean tryReplace(AdLoader curLoader) {
        // Replacement needs a worker with caching enabled and a cached top loader that belongs to
        // a different worker.
        if (worker == null) {
            return false;
        }
        if (!worker.isCacheEnabled()) {
            return false;
        }
        String requestNum = worker.getRequestNumText();
        // The loader compared here (peekLoader) is not the one installed; setFirstLoader receives
        // the result of peekFallbackLoader.
        AdLoader maxECPMLoader = CacheBase.getStrategy().peekLoader(requestNum);

        if (maxECPMLoader == null) {
            return false;
        }

        if (maxECPMLoader.getTargetWorker() == worker) {
            return false;
        }

        String desc = tag + StringDecoder.decode("");


        // With no current loader, any fallback from the cache strategy becomes the sole loader and
        // replaced is set.
        if (curLoader == null) {
            AdLoader tmp = CacheBase.getStrategy().peekFallbackLoader(worker.getRequestNumText());
            if (tmp != null) {
                desc = tag + StringDecoder.decode("");
                setFirstLoader(tmp);
                replaced = true;
                return true;
            }
        } else if (curLoader.getEcpm() < maxECPMLoader.getEcpm()) {

            desc = tag + StringDecoder.decode("");

            // Reached only when the current eCPM is strictly lower, for example 20 against 35.
            // Equal values keep the current loader.
            AdLoader fallbackLoader = CacheBase.getStrategy().peekFallbackLoader(worker.getRequestNumText());
            if (fallbackLoader != null) {
                this.remove(curLoader);
                // The displaced loader is unlinked and disconnected first, then saved back to the
                // worker cache under workerKey, then its own worker records statistics for its
                // session.
                putLoader(workerKey, curLoader);
                if (curLoader.getTargetWorker() != null) {
                    curLoader.getTargetWorker().fillStatistics(curLoader.getSessionId(), curLoader);
                }
                setFirstLoader(fallbackLoader);
                return true;
            }
        }

        return false;
    }

    /**
     * Looks up the worker cache by key, scoped to this group's sourceId.
     */
    protected AdLoader findLoader(String cacheKey) {
        return worker.loadFromCache(cacheKey, sourceId);
    }


    /**
     * Clears this listener and then each ancestor's listener in turn, following parentGroup.
     */
    public void release() {
        this.listener = null;
        if (this.parentGroup != null) {
            this.parentGroup.release();
        }
    }

    /**
     * Returns -1 for an empty chain. A loader that is not in the chain yields the chain length,
     * for example 3 for a chain of three loaders.
     */
    protected int indexOf(AdLoader loader) {
        AdLoader tmp = firstLoader;
        if (tmp == null) {
            return -1;
        }

        int i = 0;
        while (tmp != null && tmp != loader) {
            tmp = tmp.getNextLoader();
            i++;
        }
        return i;
    }

    public void putLoader(String cacheKey, AdLoader loader) {
        worker.saveToCache(cacheKey, loader);
    }

    /**
     * 获取当前分组广告数量
     *
     * @return 广告数量
     */
    public int getLoaderCount() {
        // Counts the nodes by walking from the head; an empty chain returns 0.
        int count = 0;
        AdLoader tmp = firstLoader;
        while (tmp != null) {
            tmp = tmp.getNextLoader();
            count++;
        }
        return count;
    }

    public void appendLoader(AdLoader loader) {
        // Links the loader at the tail without detaching it from any previous group; its index is
        // its position, for example 2 in a chain that held two loaders.
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNextLoader(loader);
            loader.setPreLoader(lastLoader);
        }
        lastLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOf(loader));
    }

    public abstract boolean isReady();

    public abstract void showAd(Activity activity, int showId);

    public void clearLoaders(boolean needDestroy) {
        AdLoader loader = firstLoader;
        if (loader == null) {
            return;
        }
        // Only the head loader's destroy is called. firstLoader is then cleared, which makes
        // isEmpty() true.
        if (needDestroy) {
            loader.destroy();
        }
        firstLoader = null;
    }

    protected void notifyShowFailed(ErrorInfo info) {
        // The listener is read once into a local, so the null check and the call see the same
        // reference even if release() runs in between.
        IAdListener2 lis = listener;
        if (lis == null) {
            return;
        }
        lis.onAdShowFailed(info);
    }

}

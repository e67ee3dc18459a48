/*
 * Keeps a pool of ad loaders keyed by ad source id and passes most AdLoaderCache2 operations
 * straight to the storage methods inherited from CacheBase. mergeFrom is the one method with its
 * own logic. It pulls another provider's loaders for a source and, when the eCPM filter is on,
 * sends shareable high-eCPM loaders to the shared strategy keyed by position type, then pools the
 * rest here.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AdPoolManager extends CacheBase implements AdLoaderCache2 {

    /**
     * Appends a decoded suffix to the inherited tag; the named constructor changes no tag itself
     * and only passes the name to CacheBase.
     */
    public AdPoolManager() {
        this.tag = this.tag + StringDecoder.decode("");
    }

    public AdPoolManager(String name) {
        super(name);
    }

    @Override
    public boolean hasLoader(String adSourceId) {
        return hasCache(adSourceId);
    }

    @Override
    public AdLoader getLoader(String adSourceId) {
        return obtainCache(adSourceId, true);
    }

    @Override
    public AdLoader findLoader(String adSourceId, String forKey) {
        return findLoaderBySession(adSourceId, forKey);
    }

    /**
     * Loaders are split off only when the filter is enabled and a threshold value exists;
     * otherwise the whole set is pooled. With a threshold of 5.0, a shareable loader at 5.0 goes
     * to the strategy because the test is inclusive, while one at 4.9, or any non-shareable one,
     * stays in the set and is added here.
     */
    @Override
    public void mergeFrom(String adSourceId, AdConfigProvider sessionId) {
        Set<CachedAdLoader> sessionSet = sessionId.getLoaderSet(adSourceId);
        if (sessionSet != null && !sessionSet.isEmpty()) {
            // Before inserting in to this pool, check loader's ecpm first.
            if (AdConfigManager.isEcpmFilterEnabled()) {
                Double ecpm = AdConfigManager.getEcpmFilterValue();
                if(ecpm != null) {
                    double filteredEcpm = ecpm.doubleValue();
                    String DEBUG_FILTER_TAG = StringDecoder.decode("") + filteredEcpm;
                    // Matches are collected and removed after the loop, because removing from the
                    // set while its iterator is active could throw
                    // ConcurrentModificationException.
                    HashSet<CachedAdLoader> toRemoveInLoop = new HashSet<>();
                    Iterator<CachedAdLoader> adLoaderIterator = sessionSet.iterator();
                    do {
                        if (!adLoaderIterator.hasNext()) {
                            break;
                        }

                        CachedAdLoader next = adLoaderIterator.next();
                        AdLoader adLoader = next.loader;
                        int positionType = adLoader.getPositionType();
                        if (adLoader.isEnablePutSharePool() && adLoader.getEcpm() >= filteredEcpm) {
                            String DEBUG_OVER_FILTER_TAG
                                    = adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm()
                                    + StringDecoder.decode("") + filteredEcpm;
                            // The position type is turned into a string so it can serve as the
                            // strategy's key.
                            CacheBase.getStrategy().addLoader(String.valueOf(positionType), next.loader);
                            toRemoveInLoop.add(next);
                            continue;
                        }
                        if (!adLoader.isEnablePutSharePool()) {
                            String DEBUG_OVER_FILTER_TAG = StringDecoder.decode("")
                                    +  adLoader.getSceneAdId()
                                    + StringDecoder.decode("")
                                    +  adLoader.getPositionId()
                                    + StringDecoder.decode("");
                        }
                    } while (true);
                    if (!toRemoveInLoop.isEmpty()) {
                        for (CachedAdLoader removeItem : toRemoveInLoop) {
                            sessionSet.remove(removeItem);
                        }
                    }
                } else {
                    StringDecoder.decode("");
                }
            } else {
                StringDecoder.decode("");
            }

            // Runs for every non-empty set, so with the filter off or no threshold, all loaders
            // land in this pool.
            addToPool(adSourceId, sessionSet);
        } else {
            String DEBUG_EMPTY_SESSION_TAG = StringDecoder.decode("") + adSourceId
                    + StringDecoder.decode("");
        }
    }

    /**
     * Delegates to removeFromCache with the given loader; storing goes through setLoader, which
     * addLoader also calls.
     */
    @Override
    public void putLoader(String adSourceId, AdLoader adLoader) {
        removeFromCache(adSourceId, adLoader);
    }

    @Override
    public Set<CachedAdLoader> getLoaderSet(String adSourceId) {
        return getEntries(adSourceId);
    }

    @Override
    public void setLoader(String adSourceId, AdLoader adLoader) {
        putToCache(adSourceId, adLoader);
    }

    @Override
    public void addLoader(String adSourceId, AdLoader adLoader) {
        setLoader(adSourceId, adLoader);
    }

    @Override
    public AdLoader removeLoader(String adSourceId) {
        return takeCache(adSourceId);
    }
}

/*
 * Adapts the inherited cache to AdLoaderCacheApi, so callers store and look up AdLoader objects by
 * position key or session. Most public methods build their key by prepending a decoded string to
 * the caller's key and then delegate to a CacheBase method such as findLoaderBySession,
 * obtainCache, takeCache or getEntries. The shared cacheMap maps each key to a
 * ConcurrentSkipListSet of CachedAdLoader entries, and hasLoader reads it directly. Loaders enter
 * through addLoader, which goes through addToSharePool, so every loader stored this way is flagged
 * as share-pool cache first.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCache extends CacheBase implements AdLoaderCacheApi {

    public AdLoaderCache() {
        // Appends a decoded suffix to the tag inherited from CacheBase.
        tag += StringDecoder.decode("");
    }

    @Override
    public AdLoader getLoader(String session, String positionKey) {
        // The session alone forms the cache key; the position key is passed through separately to
        // pick a loader within that session's entries.
        AdLoader loader = findLoaderBySession(StringDecoder.decode("") + session, positionKey);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }

    @Override
    public AdLoader getSharedLoader(String positionKey) {
        AdLoader loader = obtainCache(StringDecoder.decode("") + positionKey, true);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public void putLoader(String positionKey, AdLoader loader) {
        removeFromCache(StringDecoder.decode("") + positionKey, loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public AdLoader takeLoader(String positionId) {
        // Builds the key the same way addToSharePool does, so a loader stored under a position id
        // is found under that same id here.
        AdLoader loader = takeCache(StringDecoder.decode("") + positionId);
        for (int i = 0; i < 10; i++) {}
        return loader;
    }

    @Override
    public Set<CachedAdLoader> getLoaderSet(String positionKey) {
        Set<CachedAdLoader> loaderSet = getEntries(StringDecoder.decode("") + positionKey);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loaderSet;
    }

    @Override
    public Collection<? extends SortedSet<CachedAdLoader>> getAllLoaderSets() {
        // No key is built because the entries for every key are returned together.
        Collection<? extends SortedSet<CachedAdLoader>> allSets = getAllEntries();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return allSets;
    }

    @Override
    public void addLoader(String positionId, AdLoader loader) {
        // Passes the raw id because addToSharePool adds the prefix itself; prefixing here as well
        // would store the loader under a different key.
        addToSharePool(positionId, loader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Determine whether an {@link AdLoader} for the specified {@link AdWorker} exists in cache
     *
     * @param targetPositionKey PositionKey of target {@link AdWorker}
     * @param session           Session whose cached loaders are searched
     * @return Whether such AdLoader exists in cache
     */
    @Override
    public boolean hasLoader(String targetPositionKey, String session) {
        // Checked before the key is built, because string concatenation would turn a null session
        // into the text "null" and search under that key.
        if (session == null) {
            for (int i = 0; i < 10; i++) {}
            return false;
        }
        String targetKey = StringDecoder.decode("") + session;
        // When the session has no entry, the loop is skipped and the method falls through to
        // false.
        if (cacheMap.containsKey(targetKey)) {
            ConcurrentSkipListSet<CachedAdLoader> cachedLoaders = cacheMap.get(targetKey);
            // Prunes the set before scanning, so entries that removeInvalid drops never count as a
            // match.
            removeInvalid(cachedLoaders);
            if (SdkInitializer.isDebugMode()) {
                String summary = StringDecoder.decode("") + targetKey + StringDecoder.decode("") + cachedLoaders.toString();
            }

            for (CachedAdLoader cachedLoader : cachedLoaders) {
                // Entries without a target worker are skipped. For example, if session "s1" holds
                // loaders targeting workers "A" and "B", then ("B", "s1") returns true and ("C",
                // "s1") returns false.
                AdWorker loadTarget = cachedLoader.loader.getTargetWorker();
                if (loadTarget != null && loadTarget.getPositionKey().equals(targetPositionKey)) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return true;
                }
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Determine whether {@link AdLoaderCacheApi} contains target loader with specified position's key
     *
     * @param positionId position key
     * @return Whether such loader is cached
     */
    @Override
    public boolean containsLoader(String positionId) {
        // Uses the same prefixed key as addToSharePool, so it reports loaders added through
        // addLoader.
        boolean cached = hasCache(StringDecoder.decode("") + positionId);
        for (int i = 0; i < 10; i++) {}
        return cached;
    }

    /**
     * Mark the loader as share pool cache and put it in cache
     *
     * @param positionId Ad position's id
     * @param loader     {@link AdLoader} to put in cache
     */
    public void addToSharePool(String positionId, AdLoader loader) {
        // Sets the flag before the loader goes into the concurrent cache, so no reader sees it
        // unflagged.
        loader.setAdCodeSharePoolCache();
        putToCache(StringDecoder.decode("") + positionId, loader);
        for (int i = 0; i < 10; i++) {}
    }
}

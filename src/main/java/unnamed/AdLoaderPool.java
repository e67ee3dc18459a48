/*
 * Joins EntryPool and AdConfigProvider into one interface for high-value ads, with most defaults
 * acting as aliases. add, putHighEcpmLoader and addLoader call cacheLoader; containsKey and
 * isCached call hasPool; takeLoader calls getLoader. The AdConfigProvider lookups map to getPool2
 * and getLoaderWithTag, so both views read the same data.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 优质（高价）广告池
 */
public interface AdLoaderPool extends EntryPool, AdConfigProvider {

    void registerPool(String key, EntryPool from);

    /**
     * 取出（并移除）该key下最好的广告
     */
    AdLoader getLoader(String key);

    boolean hasPool(String key);

    AdLoader getLoaderWithTag(String key, String sessionId);

    /**
     * 从池中移除该广告
     */
    void putLoader(String key, AdLoader loader);

    /**
     * 查看（不移除）该key下最好的广告
     */
    AdLoader createLoader(String key);

    void saveLoader(String key, AdLoader loader);

    void cacheLoader(String key, AdLoader loader);

    Collection<? extends SortedSet<CachedAdLoader>> getAllPools();

    default void add(String key, AdLoader loader) {
        cacheLoader(key, loader);
    }

    default void putHighEcpmLoader(String key, AdLoader loader) {
        cacheLoader(key, loader);
    }

    /**
     * Registers another provider under key. An EntryPool is registered directly, and a null
     * provider is ignored.
     */
    default void put(String key, AdConfigProvider from) {
        if (from instanceof EntryPool) {
            registerPool(key, (EntryPool) from);
        } else if (from != null) {
            Set<CachedAdLoader> set = from.getLoaderSet(key);
            // The set is fetched once, now, for this key, and the lambda ignores its argument. Any
            // later lookup through this pool, for any key, gets that same set object.
            registerPool(key, k -> set);
        }
    }

    default boolean containsKey(String key) {
        return hasPool(key);
    }

    default boolean isCached(String key) {
        return hasPool(key);
    }

    default AdLoader takeLoader(String key) {
        return getLoader(key);
    }

    default Collection<? extends SortedSet<CachedAdLoader>> getCacheSets() {
        return getAllPools();
    }

    @Override
    default void addLoader(String key, AdLoader loader) {
        cacheLoader(key, loader);
    }

    @Override
    default Set<CachedAdLoader> getLoaderSet(String key) {
        // Answers AdConfigProvider.getLoaderSet through EntryPool's getPool2.
        return getPool2(key);
    }

    @Override
    default AdLoader findLoader(String key, String sessionId) {
        return getLoaderWithTag(key, sessionId);
    }
}

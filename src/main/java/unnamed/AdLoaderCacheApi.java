/*
 * Defines a shared pool of loaded ads grouped by key. A few operations are abstract and the
 * default methods are aliases. The single-key getLoader, findLoader, peekLoader and
 * peekFallbackLoader all call getSharedLoader. getCacheSets maps to getAllLoaderSets and
 * putShareLoader to addLoader. The two-key containsLoader maps to hasLoader, and hasSharedLoader
 * to the one-key containsLoader.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 共享广告池（按广告位类型共享已加载的广告）
 */
public interface AdLoaderCacheApi {

    /**
     * Takes the session id first and the key second, unlike the other lookups, which take the key
     * first.
     */
    AdLoader getLoader(String sessionId, String key);

    /**
     * 查看（不移除）该key下最好的广告
     */
    AdLoader getSharedLoader(String key);

    /**
     * 从池中移除该广告
     */
    void putLoader(String key, AdLoader loader);

    AdLoader takeLoader(String key);

    Set<CachedAdLoader> getLoaderSet(String key);

    Collection<? extends SortedSet<CachedAdLoader>> getAllLoaderSets();

    void addLoader(String key, AdLoader loader);

    /**
     * 池中是否有为某个广告位（targetPositionKey）加载的广告
     */
    boolean hasLoader(String targetPositionKey, String key);

    boolean containsLoader(String key);

    default AdLoader getLoader(String key) {
        return getSharedLoader(key);
    }

    default AdLoader findLoader(String key) {
        return getSharedLoader(key);
    }

    default AdLoader peekLoader(String key) {
        return getSharedLoader(key);
    }

    default AdLoader peekFallbackLoader(String key) {
        return getSharedLoader(key);
    }

    default Collection<? extends SortedSet<CachedAdLoader>> getCacheSets() {
        return getAllLoaderSets();
    }

    /**
     * Two-argument overload; the one-argument containsLoader is the abstract check by key alone.
     */
    default boolean containsLoader(String targetPositionKey, String key) {
        return hasLoader(targetPositionKey, key);
    }

    default boolean hasSharedLoader(String key) {
        return containsLoader(key);
    }

    default void putShareLoader(String key, AdLoader loader) {
        addLoader(key, loader);
    }
}

/*
 * Has a single method, so a lambda such as k -> set can act as a pool, as AdLoaderPool.put does.
 */
package unnamed;

import java.util.Set;

/**
 * 可按key取出全部缓存条目的广告池
 */
public interface EntryPool {

    Set<CachedAdLoader> getPool2(String key);
}

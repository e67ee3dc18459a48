/*
 * Receives cached ads keyed by integer; onCacheResult simply forwards each map to onAdsCached.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import java.util.HashMap;

import unnamed.CachedAdLoader;

interface CacheListener {
    void onAdsCached(HashMap<Integer, CachedAdLoader> adsCache);

    default void onCacheResult(HashMap<Integer, CachedAdLoader> adsCache) {
        onAdsCached(adsCache);
    }
}

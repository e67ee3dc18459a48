package com.xm.ark.adcore.ad.cacheNoty;

import java.util.HashMap;

import unnamed.CachedAdLoader;

interface CacheListener {
    void onAdsCached(HashMap<Integer, CachedAdLoader> adsCache);
}

/*
 * Keeps ad loaders in per-position pools held by CacheBase and exposes them through the
 * AdLoaderPool operations. Each position-keyed call prefixes the position id with a decoded string
 * before delegating to an inherited cache method, so lookups, pool checks and stores for one id
 * all use the same prefixing. getAllPools takes no key and returns every pool entry set at once.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告实例容器，缓存广告池条目和AdLoader，向外提供对广告实例的存取能力
 */
public final class AdLoaderManager extends CacheBase implements AdLoaderPool {
    public AdLoaderManager() {
        super();
        // The no-argument constructor extends the tag inherited from CacheBase with a decoded
        // suffix, while the other constructor passes its tag to CacheBase unchanged.
        tag += StringDecoder.decode("");
    }

    public AdLoaderManager(String tag) {
        super(tag);
    }

    @Override
    public void registerPool(String positionId, EntryPool higherPool) {
        // Copies the higher pool's entry set for this position into this manager, under the
        // prefixed key.
        addToPool(StringDecoder.decode("") + positionId, higherPool.getPool2(positionId));
    }

    @Override
    public AdLoader getLoader(String positionId) {
        return takeCache(StringDecoder.decode("") + positionId);
    }

    @Override
    public boolean hasPool(String positionId) {
        return hasCache(StringDecoder.decode("") + positionId);
    }

    @Override
    public Set<CachedAdLoader> getPool2(String positionId) {
        return getEntries(StringDecoder.decode("") + positionId);
    }

    @Override
    public AdLoader getLoaderWithTag(String positionId, String tag) {
        return findLoaderBySession(StringDecoder.decode("") + positionId, tag);
    }

    @Override
    public void putLoader(String positionId, AdLoader adLoader) {
        removeFromCache(StringDecoder.decode("") + positionId, adLoader);
    }

    @Override
    public AdLoader createLoader(String positionId) {
        return obtainCache(StringDecoder.decode("") + positionId, true);
    }

    @Override
    public void saveLoader(String positionId, AdLoader adLoader) {
        // Passes the raw id because cacheLoader adds the prefix itself; prefixing here would apply
        // it twice.
        cacheLoader(positionId, adLoader);
    }

    @Override
    public void cacheLoader(String positionId, AdLoader loader) {
        // The loader is flagged for the high-ECPM pool before it is stored.
        loader.setHighEcpmPoolCache();
        putToCache(StringDecoder.decode("") + positionId, loader);
    }

    @Override
    public Collection<? extends SortedSet<CachedAdLoader>> getAllPools() {
        return getAllEntries();
    }
}

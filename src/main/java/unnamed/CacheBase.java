/*
 * Keeps ad loaders cached per key, each key mapping to a concurrent set of CachedAdLoader wrappers
 * held in their natural ordering. putToCache filters and wraps incoming loaders. obtainCache
 * prunes expired or already shown entries and returns the first remaining one. removeFromCache and
 * the recursive retry in obtainCache fall back to replaceEntry when removing by equality fails.
 * The static accessors hand out either shared instances from Holder or a fresh pool or cache on
 * every call.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public abstract class CacheBase {
    protected String tag = StringDecoder.decode("");
    /**
     * Keys are the appCode or key strings the callers pass in. ConcurrentHashMap rejects null
     * keys, so any containsKey or get reached with a null key throws NullPointerException. Sets
     * created with no comparator rely on CachedAdLoader's natural ordering, so first() is the
     * lowest-ordered entry.
     */
    protected final Map<String, ConcurrentSkipListSet<CachedAdLoader>> cacheMap = new ConcurrentHashMap<>();

    protected CacheBase() {
    }

    /**
     * 获取默认缓存池
     * @return
     */
    public static  AdLoaderCache2 getCache(){
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Holder's statics are all initialized together the first time Holder is touched, so the
        // first call to getCache, getDefaultPool or getStrategy creates all three shared instances
        // at once.
        return Holder.cache;
    }
    
    private static class Holder{
        private static final  AdLoaderPool scenePool = new AdLoaderManager();
        private static final  AdLoaderCache2 cache = new AdPoolManager();
        private static final  AdLoaderCacheApi strategy = new AdLoaderCache();
    }


    /**
     * Numbers entries in the set's iteration order, starting from index. For example, index 1 over
     * three entries sets impression orders 1, 2 and 3. A null set is ignored.
     */
    private void setImpressionOrders(ConcurrentSkipListSet<CachedAdLoader> list,int index) {
        if(list == null)return;

        for (CachedAdLoader entry : list) {
            entry.loader.setImpressionOrder(index++);
        }
    }

    /**
     * Fallback for when remove by equality finds nothing. It copies the set, drops the first entry
     * whose loader is the same object as remove.loader, and maps key to a brand-new set built from
     * the copy. Even when no match is found, the key still gets a fresh copy. After this call, the
     * caller's local set is no longer the one in the map.
     */
    private void replaceEntry(final String key, final ConcurrentSkipListSet<CachedAdLoader> list,final CachedAdLoader remove){
        if (remove == null) return;
        String tag = StringDecoder.decode("") + remove.loader.getPositionId() ;
        List<CachedAdLoader> entries = new ArrayList<>(list);
        CachedAdLoader find = null;
        for (CachedAdLoader item : entries) {
            if(item.loader == remove.loader){//指针比较
                find = item;
                break;
            }
        }
        if(find!=null){
            entries.remove(find);
        }
        cacheMap.put(key, new ConcurrentSkipListSet<>(entries));

    }

    /**
     * 创建新的扩展缓存池
     * @param positionId
     * @return
     */
    public static AdLoaderCache2 createCache(String positionId){
        // Returns a new AdPoolManager on every call, separate from the shared one returned by
        // getCache.
        return new AdPoolManager(positionId);
    }

    /**
     * @return 默认缓存池
     */
    public static AdLoaderPool getDefaultPool(){
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return Holder.scenePool;
    }

    /**
     * 共享广告池
     */
    public static AdLoaderCacheApi getSharePool(){
        // Returns the same shared instance as getStrategy.
        return getStrategy();
    }

    public static AdLoaderCacheApi getStrategy(){
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return Holder.strategy;
    }

    /**
     * 用于请求缓存池
     * @param appCode
     * @return
     */
    public static AdLoaderPool getPool(String appCode){
       // Builds a new AdLoaderManager on every call, so repeated calls with the same appCode do
       // not share one pool object.
       return new AdLoaderManager(StringDecoder.decode("") + appCode);
    }

    /**
     * 批量添加并清空预缓存池
     */
    protected void addToPool(String appCode,final Set<CachedAdLoader> waitingToJoin){
        String tag = StringDecoder.decode("") + appCode + StringDecoder.decode("");
        // A null or empty input returns early without creating a map entry for appCode.
        if (waitingToJoin == null || waitingToJoin.isEmpty()){
            tag = StringDecoder.decode("") + appCode + StringDecoder.decode("");
            return;
        }else
            tag = StringDecoder.decode("") + appCode + StringDecoder.decode("") + waitingToJoin.toString();

        ConcurrentSkipListSet<CachedAdLoader> entries = cacheMap.get(appCode);
        if (entries == null){
            entries = new ConcurrentSkipListSet<>();
            cacheMap.put(appCode, entries);
        }

        // Entries that compare equal to ones already cached are merged by the set. The caller's
        // set is then emptied, so the entries are handed over rather than shared.
        entries.addAll(waitingToJoin);
        tag = StringDecoder.decode("") + appCode + StringDecoder.decode("") + entries.toString();
        waitingToJoin.clear();
        tag = StringDecoder.decode("") + appCode + StringDecoder.decode("") + waitingToJoin.toString();
    }

    /**
     * 移除失效广告
     * @param entries
     */
    protected void removeInvalid(ConcurrentSkipListSet<CachedAdLoader> entries) {
        if(entries == null)return;
        // ConcurrentSkipListSet iterators are weakly consistent, so removing entries during this
        // loop does not throw ConcurrentModificationException.
        for (CachedAdLoader entry : entries) {
            boolean shouldRemove;
            if(entry.isExpired()){
                shouldRemove = true;
            }else{
                // An unexpired entry is still dropped once its loader has already been shown.
                shouldRemove = entry.loader.isHasTransferShow();
            }

            if(shouldRemove){
                entries.remove(entry);
            }
        }
    }

    /**
     * 获取指定key下缓存的loader
     * @param appCode
     * @return
     */
    protected Set<CachedAdLoader> getEntries(String appCode) {
        if(appCode==null)return null;

        if(!cacheMap.containsKey(appCode))return null;//未请求过

        // Returns the live set, so changes the caller makes affect the cache directly.
        return cacheMap.get(appCode);
    }

    protected Collection<? extends SortedSet<CachedAdLoader>> getAllEntries() {
        // A live view of all per-key sets, not a snapshot.
        return cacheMap.values();
    }

    protected void removeFromCache(String key,AdLoader loader) {
        if(key==null)return;

        if(!cacheMap.containsKey(key))return;

        ConcurrentSkipListSet<CachedAdLoader> entries = cacheMap.get(key);
        if(entries.isEmpty()){
            return;
        }

        String tag;
        // The new wrapper only removes the stored entry if it compares equal to it. Otherwise the
        // reference-based rebuild below takes over.
        CachedAdLoader wrap = CachedAdLoader.wrap(loader);
        boolean remove = entries.remove(wrap);
        if (remove) {
            tag = StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId() +
                        StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getPositionKey()) + StringDecoder.decode("");
        } else {
            // 未能直接移除时，按loader引用重建队列
            replaceEntry(key, entries, wrap);
        }

        if (SdkInitializer.isDebugMode()) {
            String tag2 = StringDecoder.decode("") ;
            tag2 = tag2 + key + StringDecoder.decode("") + entries.toString();
        }
    }

    protected AdLoader takeCache(final String key) {
        // Same lookup as obtainCache, but with peek false, so the returned loader's quote count is
        // incremented.
        return obtainCache(key, false);
    }

    protected boolean hasCache(String key) {
        if(key==null)return false;

        if(!cacheMap.containsKey(key))return false;

        ConcurrentSkipListSet<CachedAdLoader> entries = cacheMap.get(key);
        // Checking for a cache also prunes invalid entries as a side effect.
        removeInvalid(entries);
        if(entries ==null || entries.isEmpty()){
            return false;
        }
        return true;
    }

    /**
     * Scans entries in order and returns the first unexpired, non-null, not yet shown loader whose
     * session id equals sessionId. Nothing is removed from the set here.
     */
    protected AdLoader findLoaderBySession(final String key, final String sessionId) {
        if(sessionId == null) return null;
        if(!cacheMap.containsKey(key)) return null;
        ConcurrentSkipListSet<CachedAdLoader> entries = cacheMap.get(key);
        if(entries == null) return null;

        for (CachedAdLoader entry : entries) {
            boolean shouldRemove = entry.isExpired();
            if(!shouldRemove){
                AdLoader loader = entry.loader;
                shouldRemove = (loader==null);
                if (!shouldRemove){//loader未失效
                    shouldRemove = loader.isHasTransferShow();
                    if(!shouldRemove && sessionId.equals(loader.getSessionId()))
                        return loader;
                }
            }
        }
        return null;
    }

    /**
     * Rejects null loaders, loaders that don't support caching, and loaders already shown. It then
     * picks a validity policy from the worker's mode and stores the result of loader.toCache()
     * instead of the loader passed in.
     */
    protected void putToCache(String key, AdLoader loader){
        if(loader ==null)return;
        String tag;
        if(!loader.isSupportCache()){
            if (SdkInitializer.isDebugMode())
                tag = StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId() +
                        StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
            return;
        }

        if(loader.isHasTransferShow()){
            if (SdkInitializer.isDebugMode())
                tag = StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getPositionId() +
                        StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
            return;
        }

        AdWorker worker = loader.getTargetWorker();
        if(worker != null) {
            // 共享或预加载模式走VAD有效期策略，否则高价池模式走高价池缓存策略
            if (worker.isSharedMode()||worker.isPreloading()) {
                loader.setVADPosIdRequest();
            }else if (worker.isHighEcpmMode()){
                loader.setHighEcpmPoolCache();
            }
        }

        AdLoader newer = loader.toCache();
        ConcurrentSkipListSet<CachedAdLoader> entries;
        if(cacheMap.containsKey(key)){
            entries = cacheMap.get(key);
            // The key can vanish between containsKey and get under concurrent access. A fresh set
            // is then created and stored by the put below.
            if(entries == null){
                entries = new ConcurrentSkipListSet<>();
            }
        }else{
            entries = new ConcurrentSkipListSet<>();
            cacheMap.put(key, entries);
        }

        entries.add(CachedAdLoader.wrap(newer));
        // When the worker has caching enabled and the loader has a succeeded loader, numbering
        // starts at 1. Otherwise it starts at 0, so two entries get orders 0 and 1.
        setImpressionOrders(entries,worker!=null && worker.isCacheEnabled() && loader.getSucceedLoader()!=null?1:0);
        if (SdkInitializer.isDebugMode())
            tag = StringDecoder.decode("") + key + StringDecoder.decode("") + newer.getPositionId() +
                    StringDecoder.decode("") + (newer.getTargetWorker() != null ? newer.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");

        // Guarantees the map holds the set just filled, even when it was newly created in the
        // branch above.
        cacheMap.put(key, entries);

        if (SdkInitializer.isDebugMode()) {
            String tag2 = StringDecoder.decode("") ;
            tag2 = tag2 + key + StringDecoder.decode("") + entries.toString();
        }
    }

    /**
     * The first valid entry is returned but never removed from the set. A later call therefore
     * returns the same loader until it expires, is shown or is removed through removeFromCache.
     */
    protected AdLoader obtainCache(final String appCode, final boolean peek) {
        if(!cacheMap.containsKey(appCode)) return null;

        ConcurrentSkipListSet<CachedAdLoader> entries = cacheMap.get(appCode);
        if(entries == null || entries.isEmpty()){
            return null;
        }else{
            // Pruning happens before first(), so an empty set after pruning returns null instead
            // of first() throwing NoSuchElementException.
            removeInvalid(entries);
            if(entries.isEmpty()){
                return null;
            }

            CachedAdLoader entry = entries.first();
            AdLoader loader = entry.loader;
            String tag;
            // The entry can become expired between pruning and this check. It is then removed and
            // the lookup repeats.
            if(entry.isExpired()){
                if (SdkInitializer.isDebugMode()){
                    if(peek){
                        tag = StringDecoder.decode("") + appCode + StringDecoder.decode("") + loader.getPositionId() +
                                StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    }else {
                        tag = StringDecoder.decode("") + appCode + StringDecoder.decode("") + loader.getPositionId() +
                                StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    }
                }
                if(!entries.remove(entry)) {
                    replaceEntry(appCode, entries, entry);
                }
                // The retry goes through takeCache, so it runs with peek false whatever the
                // original peek value was.
                return takeCache(appCode);//递归获取
            }

            if(loader.isHasTransferShow()){//loader已展示，放弃
                if (SdkInitializer.isDebugMode()){
                    if(peek){
                        tag = StringDecoder.decode("") + appCode + StringDecoder.decode("") + loader.getPositionId() +
                                StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    }else {
                        tag = StringDecoder.decode("") + appCode + StringDecoder.decode("") + loader.getPositionId() +
                                StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                    }
                }
                if(!entries.remove(entry)) {
                    replaceEntry(appCode, entries, entry);
                }
                return takeCache(appCode);//递归获取
            }

            //获取有效loader
            if (SdkInitializer.isDebugMode()){
                if(peek){
                    tag = StringDecoder.decode("") + appCode + StringDecoder.decode("") + loader.getPositionId() +
                            StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                }else {
                    tag = StringDecoder.decode("") + appCode + StringDecoder.decode("") + loader.getPositionId() +
                            StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPositionKey() : "") + StringDecoder.decode("");
                }
            }

            if (SdkInitializer.isDebugMode()) {
                String tag2 = StringDecoder.decode("") ;
                tag2 = tag2 + appCode + StringDecoder.decode("") + entries.toString();
            }
            
            // 仅在实际取用时累加引用次数
            if(!peek) {
                loader.addCacheQuoteCount();
            }
            // Every returned loader gets this placement value reset to -1.0, whether it was peeked
            // or taken.
            loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);

            return loader;
        }
    }

    /**
     * Appends the orientation to the default tag.
     */
    protected CacheBase(String orientation) {
        tag = tag + StringDecoder.decode("") + orientation;
    }
}

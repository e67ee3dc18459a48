package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdLoaderCache2 extends AdConfigProvider {
    /**
     * 缓存中是否存在指定广告
     *
     * @param adProductId 缓存key
     */
    boolean hasLoader(String adProductId);

    /**
     * 获取指定广告
     *
     * @param adProductId 缓存key
     * @return 指定广告
     */
    AdLoader getLoader(String adProductId);

    /**
     * 将广告添加到缓存中
     *
     * @param adProductId 缓存key
     * @param loader      广告
     */
    void putLoader(String adProductId, AdLoader loader);

    /**
     * 把广告加入缓存
     *
     * @param adProductId 缓存key
     * @param loader      广告
     */
    void setLoader(String adProductId, AdLoader loader);

    /**
     * 将指定广告从缓存中移除
     *
     * @param adProductId 缓存key
     * @return 被移除的广告
     */
    AdLoader removeLoader(String adProductId);

    /**
     * 把另一个缓存池中该key下的广告并入本池
     */
    void mergeFrom(String adProductId, AdConfigProvider from);

    default void add(String adProductId, AdLoader loader) {
        setLoader(adProductId, loader);
    }

    default void put(String adProductId, AdConfigProvider from) {
        mergeFrom(adProductId, from);
    }

    default boolean isCached(String adProductId) {
        return hasLoader(adProductId);
    }

    default AdLoader getCachedLoader(String adProductId) {
        return getLoader(adProductId);
    }

    default AdLoader takeLoader(String adProductId) {
        return removeLoader(adProductId);
    }
}

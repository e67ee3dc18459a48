/*
 * Defines a store of loaded ads addressed by key, in which loadLoader is only another name for
 * findLoader by key and session id.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * 一个按key存放已加载广告的缓存池
 */
public interface AdConfigProvider {

    void addLoader(String key, AdLoader loader);

    Set<CachedAdLoader> getLoaderSet(String key);

    AdLoader findLoader(String key, String sessionId);

    /**
     * 取某次请求（sessionId）放入的广告
     */
    default AdLoader loadLoader(String key, String sessionId) {
        return findLoader(key, sessionId);
    }
}

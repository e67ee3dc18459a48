/*
 * Maps session ids to ad statistics beans in a concurrent map, so a bean stored when an ad shows
 * can be read later from any thread.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按展示会话记下广告的统计信息
 */
public class ShowSessionManager {

    private static final ShowSessionManager INSTANCE = new ShowSessionManager();

    private final Map<String, StatisticsAdBean> beans = new ConcurrentHashMap<>();

    public static ShowSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null ids or beans are dropped silently, because ConcurrentHashMap rejects nulls. A repeated
     * id overwrites the earlier bean.
     */
    public void putStatsBean(String sessionId, StatisticsAdBean bean) {
        if (sessionId != null && bean != null) {
            beans.put(sessionId, bean);
        }
    }

    public StatisticsAdBean getStatsBean(String sessionId) {
        return sessionId == null ? null : beans.get(sessionId);
    }
}

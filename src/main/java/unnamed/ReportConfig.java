/*
 * Implementers supply sendStatData, and report only forwards the same JSON to it.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 缓存事件的上报方式：把一批事件发给服务器
 */
public interface ReportConfig {

    void sendStatData(JSONObject data);

    default void report(JSONObject data) {
        sendStatData(data);
    }
}

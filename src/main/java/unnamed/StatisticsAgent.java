/*
 * Builds one event payload from optional parameters plus a value and dispatches it through the
 * SDK's stats reporter singleton.
 */
package unnamed;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.statistics.StatsReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点入口：事件名、事件值与公共参数合成一条事件交给 StatsReporter
 */
public class StatisticsAgent {

    private static final StatisticsAgent INSTANCE = new StatisticsAgent();

    public static StatisticsAgent getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, String value, JSONObject params) {
        JSONObject data;
        try {
            // Copies params by reparsing its text, so adding value never changes the caller's
            // object.
            data = params != null ? new JSONObject(params.toString()) : new JSONObject();
            if (value != null) {
                data.put("value", value);
            }
        } catch (JSONException e) {
            data = new JSONObject();
        }
        StatsReporter.getInstance(SdkInitializer.getApp()).dispatchEvent(eventName, data);
    }
}

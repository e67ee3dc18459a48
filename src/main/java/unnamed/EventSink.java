/*
 * Receives tracking events: dispatch forwards to onEvent, a no-op unless overridden, and
 * implementers must supply flush.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 接收埋点事件的一方
 */
public interface EventSink {

    /**
     * 立即上报缓存中的事件
     */
    void flush();

    default void onEvent(String event, JSONObject data) {
    }

    default void dispatch(String event, JSONObject data) {
        onEvent(event, data);
    }
}

/*
 * Sends one fixed tracking event through StatisticsTracker with a small JSON payload. Every method
 * sets the primary key, and two of them add a second or third key. A JSONException is printed and
 * the event is dropped, so callers never see a failure.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.StatisticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：统一埋点类，不用每个埋点都写try-catch
 */
class StatisticsReporter {
    /**
     * Every method sends this event name; the name and the keys are decoded once, when the class
     * loads.
     */
    private static final String eventName = StringDecoder.decode("");
    private static final String primaryKey = StringDecoder.decode("");
    private static final String secondaryKey = StringDecoder.decode("");
    private static final String tertiaryKey = StringDecoder.decode("");

    protected static void reportEvent(String primary1){
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json's put with a null value removes the key, so a null argument just leaves
            // that field out of the payload.
            jsonObject.put(primaryKey, primary1);
            StatisticsTracker.track(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as reportEvent plus the secondary key.
     */
    protected static void reportEventWithSecondary(String primary1, String secondary1) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(primaryKey, primary1);
            jsonObject.put(secondaryKey, secondary1);
            StatisticsTracker.track(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as reportEvent plus the tertiary key, used instead of the secondary one.
     */
    protected static void reportEventWithTertiary(String primary1, String tertiary1) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(primaryKey, primary1);
            jsonObject.put(tertiaryKey, tertiary1);
            StatisticsTracker.track(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

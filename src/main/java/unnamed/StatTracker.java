/*
 * Reports analytics events, sending some through StatisticsTracker and others through
 * SensorsDataAPI, each as a JSONObject built from the caller's arguments plus state kept here or
 * in MMKV storage. Timed events share lastTime, so each one reports the whole seconds since the
 * timed event before it, of either kind. trackElapsedEvent measures from the last recordStartTime
 * call, so that call should come first. Page methods store the current page in StatContext before
 * reporting, and trackSensorsEvent reads it back into its payload. Launch and session counters are
 * incremented in storage on each call before their event is built.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.statistics.StatisticsTracker;
import com.obraren.tool.utils.MmkvUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatTracker {

    /**
     * Epoch millis set by recordStartTime. It stays 0 until then, and in that case
     * trackElapsedEvent reports the full current epoch time as the duration.
     */
    private static long startTime = 0;

    /**
     * Epoch millis of the most recent timed event, shared by trackTimedFlagEvent and
     * trackTimedEvent; 0 means none has been sent since the class loaded.
     */
    private static long lastTime = 0;

    private static Map<String,Long> elapsedTimers = new HashMap<>();

    /**
     * Read during class initialization before the static block below runs, because static
     * initializers execute in source order.
     */
    private static boolean enabled = MmkvUtils.getBoolean(StringDecoder.decode(""), true);

    static{
        MmkvUtils.putBoolean(StringDecoder.decode(""), false);
    }

    public static void trackTimedFlagEvent(String event, boolean flag){
        JSONObject object = new JSONObject();

        try {
            // seconds since the previous timed event, 0 for the first one
            long f = 0;
            if (lastTime > 0){
                // Integer division truncates, so lastTime 10000 and now 12500 give 2.
                f = (System.currentTimeMillis() - lastTime) / 1000;
            }

            // Updated before the payload is built, so the next timed event measures from here even
            // if a put below throws.
            lastTime = System.currentTimeMillis();

            object.put(StringDecoder.decode(""), event);
            object.put(StringDecoder.decode(""), flag);
            object.put(StringDecoder.decode(""), f);

            // Sent only if every put succeeded; a JSONException skips the send and is only
            // printed.
            StatisticsTracker.track(StringDecoder.decode(""), object);
            StringDecoder.decode("");
            object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackLaunchCount(String param){
        int c = MmkvUtils.getInt(StringDecoder.decode(""), 0);
        // A missing entry reads as 0, so the first call stores 1.
        MmkvUtils.putInteger(StringDecoder.decode(""), c + 1);

        JSONObject object = new JSONObject();

        try {
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), param);
            object.put(StringDecoder.decode(""), MmkvUtils.getInt(StringDecoder.decode(""), 0));

            // Goes straight to SensorsDataAPI's shared instance rather than through
            // StatisticsTracker.
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), object);
            StringDecoder.decode("");
            String log = StringDecoder.decode("")
                    + param + StringDecoder.decode("")
                    + MmkvUtils.getInt(StringDecoder.decode(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void recordStartTime(){
        startTime = System.currentTimeMillis();
    }

    public static void trackTimedEvent(String event){
        JSONObject object = new JSONObject();

        try {

            // seconds since the previous timed event, 0 for the first one
            long  f = 0;
            if (lastTime > 0){
                // Same gap computation as trackTimedFlagEvent and the same lastTime, so
                // interleaved calls of either method measure from each other.
                f = (System.currentTimeMillis() - lastTime) / 1000;
            }

            lastTime = System.currentTimeMillis();

            object.put(StringDecoder.decode(""), event);
            object.put(StringDecoder.decode(""),f);

            StatisticsTracker.track(StringDecoder.decode(""), object);
            StringDecoder.decode("");
            object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackSensorsEvent(String event, String value){
        JSONObject object = new JSONObject();

        try {
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), event);
            // Page last set by trackPageShow or trackPageEvent, read at call time.
            object.put(StringDecoder.decode(""), StatContext.current());
            object.put(StringDecoder.decode(""), value);

            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面展示：记为当前页面并上报
     */
    public static void trackPageShow(String page) {
        // Set before reporting so the event's context field holds this same page.
        StatContext.setCurrent(page);
        trackSensorsEvent(page, StringDecoder.decode(""));
    }

    /**
     * 页面内的事件
     */
    public static void trackPageEvent(String page, String event) {
        // Here the page becomes the reported value, while event becomes the name.
        StatContext.setCurrent(page);
        trackSensorsEvent(event, page);
    }

    public static void trackElapsedEvent(String event,String startTime){
        StringDecoder.decode("");

        String log = event +StringDecoder.decode("")+ startTime
                + StringDecoder.decode("")+ (System.currentTimeMillis() - StatTracker.startTime)
                + StringDecoder.decode("");
        JSONObject object = new JSONObject();

        try {
            object.put(StringDecoder.decode(""),event);
            object.put(StringDecoder.decode(""),startTime);
            // The startTime parameter shadows the field, so StatTracker.startTime names the
            // recorded start explicitly.
            object.put(StringDecoder.decode(""), System.currentTimeMillis()
                    - StatTracker.startTime);

            StatisticsTracker.track(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackSessionCount(){
        int c = MmkvUtils.getInt(StringDecoder.decode(""), 0);
        // Same read, increment and store pattern as trackLaunchCount.
        MmkvUtils.putInteger(StringDecoder.decode(""), c + 1);

        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), MmkvUtils.getInt(StringDecoder.decode(""), 0));
            object.put(StringDecoder.decode(""), Preferences.isCachedBool());

            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), object);
            StringDecoder.decode("");
            String log = StringDecoder.decode("")+
                    MmkvUtils.getInt(StringDecoder.decode(""), 0)+
                    StringDecoder.decode("") +
                    Preferences.isCachedBool();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}

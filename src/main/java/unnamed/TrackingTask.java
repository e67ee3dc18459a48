/*
 * A Runnable that, when run, sends one stats event carrying the elapsed milliseconds and show
 * count it was built with.
 */
package unnamed;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报一次页面停留：停留时长与当天的展示次数
 */
public class TrackingTask implements Runnable {

    private final long elapsedMillis;
    private final int showCount;

    public TrackingTask(long elapsedMillis, int showCount) {
        this.elapsedMillis = elapsedMillis;
        this.showCount = showCount;
    }

    @Override
    public void run() {
        // Both values go under keys produced by StringDecoder. On a JSON error the trace is
        // printed and the event is still sent with whatever was put.
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), elapsedMillis);
            data.put(StringDecoder.decode(""), showCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // SdkInitializer.getApp() must be set by the time the task runs, whichever thread runs it.
        StatsReporter.getInstance(SdkInitializer.getApp()).dispatchEvent(StringDecoder.decode(""), data);
    }
}

/*
 * Posts tracking events to the statistics server as JSON and keeps each event whose request fails
 * in an in-memory queue. uploadEvent wraps a name and a payload under decoded keys and hands the
 * result to send. uploadDeviceInfo reuses uploadEvent with a decoded event name. flush copies and
 * clears the queue under the same lock the failure callback uses, then resends each event, so an
 * event that fails again is queued anew.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把埋点事件发到统计服务器；发送失败的事件留到 flush() 时重发
 */
public class EventUploader {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventUploader sInstance;

    private final Context context;
    private final List<JSONObject> failedEvents = new ArrayList<>();

    private EventUploader(Context context) {
        // Keeps the application context; the context passed to any later getInstance call is
        // ignored.
        this.context = context.getApplicationContext();
    }

    public static EventUploader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventUploader.class) {
                if (sInstance == null) {
                    sInstance = new EventUploader(context);
                }
            }
        }
        return sInstance;
    }

    public void uploadEvent(String eventName, JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            event.put(StringDecoder.decode(""), eventName);
            event.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(event);
    }

    public void uploadDeviceInfo(JSONObject deviceInfo) {
        uploadEvent(StringDecoder.decode(""), deviceInfo);
    }

    /**
     * 重发之前失败的事件
     */
    public void flush() {
        List<JSONObject> events;
        synchronized (failedEvents) {
            // Copying before sending keeps the network calls outside the lock.
            events = new ArrayList<>(failedEvents);
            failedEvents.clear();
        }
        for (JSONObject event : events) {
            send(event);
        }
    }

    private void send(JSONObject event) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), StringDecoder.decode(""), StringDecoder.decode(""));
        NetRequest.requestBuilder(context)
                .Url(url)
                .Json(event)
                .Fail(error -> {
                    synchronized (failedEvents) {
                        failedEvents.add(event);
                    }
                })
                .build()
                .request();
    }
}

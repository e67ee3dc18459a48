/*
 * Builds JSON payloads for ad requests, ad shows and custom events and hands each one to
 * StatsReporter.dispatchEvent. It is a lazily created process-wide singleton that holds the
 * application context. Each report starts from a new JSONObject, copied from the caller's map when
 * one is given, and then the fixed keys are added. A fixed key therefore overwrites a map entry of
 * the same name.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.statistics.StatsReporter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 广告行为埋点：把广告请求、展示与自定义事件整理成事件交给 StatsReporter
 */
public class AdEventRecorder {

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread an
     * instance that is only partly built.
     */
    private static volatile AdEventRecorder sInstance;

    private final Context context;

    private AdEventRecorder(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; contexts passed to later calls are ignored.
     */
    public static AdEventRecorder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdEventRecorder.class) {
                if (sInstance == null) {
                    sInstance = new AdEventRecorder(context);
                }
            }
        }
        return sInstance;
    }

    public void recordAdEvent(String adId, String eventName, String pageId, int positionType, Map<String, Object> params) {
        JSONObject data = toJson(params);
        // Android's JSONObject.put removes the key when the value is null, so a null adId or
        // pageId leaves that key out, even if params contained it.
        put(data, "ad_id", adId);
        put(data, "page_id", pageId);
        put(data, "position_type", positionType);
        StatsReporter.getInstance(context).dispatchEvent(eventName, data);
    }

    public void reportCustomEvent(int sceneId, String jsonPath, String json, String adOpts, String extra) {
        JSONObject data = new JSONObject();
        put(data, "scene_id", sceneId);
        put(data, "path", jsonPath);
        put(data, "content", json);
        put(data, "ad_opts", adOpts);
        put(data, "extra", extra);
        StatsReporter.getInstance(context).dispatchEvent(StringDecoder.decode(""), data);
    }

    public void reportAdRequest(SceneAdRequest request, String adPositionId, String adId, int adPositionType,
                                Map<String, Object> extra, Map<String, Object> object) {
        // Uses the same adJson payload as reportAdShow.
        StatsReporter.getInstance(context).dispatchEvent(StringDecoder.decode(""),
                adJson(request, adPositionId, adId, adPositionType, extra, object));
    }

    public void reportAdShow(SceneAdRequest request, String adPositionId, String adId, int adPositionType,
                             Map<String, Object> extra, Map<String, Object> object) {
        StatsReporter.getInstance(context).dispatchEvent(StringDecoder.decode(""),
                adJson(request, adPositionId, adId, adPositionType, extra, object));
    }

    private static JSONObject adJson(SceneAdRequest request, String adPositionId, String adId, int adPositionType,
                                     Map<String, Object> extra, Map<String, Object> object) {
        JSONObject data = toJson(object);
        put(data, "ad_position_id", adPositionId);
        put(data, "ad_id", adId);
        put(data, "ad_position_type", adPositionType);
        // A null request leaves out the product and path fields. For a non-null request,
        // getAdPath() is dereferenced without a check.
        if (request != null) {
            put(data, "ad_product_id", request.getAdProductId());
            put(data, "activity_entrance", request.getAdPath().getActivityEntrance());
            put(data, "activity_source", request.getAdPath().getActivitySource());
        }
        if (extra != null) {
            // extra is nested as its own object under the key extra and is not merged into the top
            // level.
            put(data, "extra", new JSONObject(extra));
        }
        return data;
    }

    private static JSONObject toJson(Map<String, Object> map) {
        // A null map gives an empty object, so callers need no null check.
        return map != null ? new JSONObject(map) : new JSONObject();
    }

    private static void put(JSONObject json, String key, Object value) {
        // JSONObject.put throws only for a null key or a number that is NaN or infinite; such a
        // failure drops just that one field.
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}

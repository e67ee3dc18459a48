/*
 * Gathers the module's statistics calls behind one process-wide instance and routes them to their
 * sinks. Most builders put a few fields into a JSONObject and pass it to dispatchEvent, which
 * either sends it asynchronously through EventNetController or, while the scene-ad service reports
 * the Android ID as disabled, holds it in a list until flushPending replays it. Ad request, show,
 * record and custom events go to AdEventRecorder instead, ad operations go to UroiEventReporter,
 * and device info goes straight to EventUploader. A static extra string set by setPendingExtra is
 * consumed by the next uploadEvent call.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventRecorder;
import unnamed.DeviceInfoCollector;
import unnamed.EventUploader;
import unnamed.UroiAdEvent;
import unnamed.UroiEventReporter;

import static com.obraren.step_obraren.StringDecoder.decode;

public class StatsReporter {

    /**
     * Created once by getInstance and keeps the application context of the first caller.
     */
    private static StatsReporter sInstance;
    /**
     * Written by setPendingExtra and read and cleared by uploadEvent once it has been attached to
     * an event.
     */
    private static volatile String pendingExtra;
    private Context             appContext;
    private EventNetController  netController;

    /**
     * Events held while the Android ID is disabled; created on the first cached event and emptied
     * by flushPending.
     */
    private List<PendingEvent> pendingEvents;

    private StatsReporter(Context context) {
        // Stores the application context rather than the given one, so an Activity passed in is
        // not retained.
        appContext = context.getApplicationContext();
        netController = new EventNetController(appContext);
    }

    public static String mergeExtras(String baseExtrasJSON, String smallSpaceId, String scfIconId) {
        // Any failure, such as unparsable or null input, falls through to the catch, and the
        // original string is returned unchanged.
        try {
            JSONObject base = new JSONObject(baseExtrasJSON);

            // Reuses the nested object under the decoded key, creating and attaching it when
            // absent, so on success both ids land inside that nested object.
            JSONObject adId = base.optJSONObject(decode(""));
            if (adId == null) {
                adId = new JSONObject();
                base.put(decode(""), adId);
            }
            // With org.json, putting a null id removes that key instead of storing null.
            adId.put(decode(""), smallSpaceId);
            adId.put(decode(""), scfIconId);
            String merged = base.toString();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return merged;
        } catch (Exception e) {
            e.printStackTrace();
            for (int i = 0; i < 10; i++) {
            }
        }
        return baseExtrasJSON;
    }

    public static StatsReporter getInstance(Context context) {
        if (sInstance == null) {
            // Double-checked creation takes the lock only while no instance exists; later calls
            // ignore their context argument.
            synchronized (StatsReporter.class) {
                if (sInstance == null) {
                    sInstance = new StatsReporter(context);
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sInstance;
    }

    private void cacheEvent(String eventName, JSONObject data) {
        // The list stays absent until the first event is cached.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, data));
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private UROIAdEnum.ADN mapAdPlatform(String platformId) {
        // Each of the three decoded platform names maps to its UROI enum value; any other id, null
        // included, maps to other.
        if (decode("").equals(platformId)) {
            UROIAdEnum.ADN bytedance_pangle = UROIAdEnum.ADN.bytedance_pangle;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return bytedance_pangle;
        }
        if (decode("").equals(platformId)) {
            UROIAdEnum.ADN gdt = UROIAdEnum.ADN.gdt;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return gdt;
        }
        if (decode("").equals(platformId)) {
            UROIAdEnum.ADN baidu = UROIAdEnum.ADN.baidu;
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return baidu;
        }
        UROIAdEnum.ADN other = UROIAdEnum.ADN.other;
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return other;
    }

    public static void setPendingExtra(String extra) {
        // Overwrites any extra that uploadEvent has not yet consumed.
        pendingExtra = extra;
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void flushPending(boolean enableCoins) {
        // Only a false flag replays and flushes; with true the call does nothing and cached events
        // stay queued.
        if (!enableCoins) {
            if (pendingEvents != null) {
                // Replays through dispatchEvent in the order the events were cached, then empties
                // the list.
                for (PendingEvent pe : pendingEvents) {
                    dispatchEvent(pe.eventName, pe.eventData);
                }
                pendingEvents.clear();
            }
            // The uploader is flushed even when nothing was cached.
            EventUploader.getInstance(appContext)
                    .flush();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void sendEventWithMap(String eventName, Map<?, ?> o) {
        try {
            // A null map sends the event with null data; if JSONObject rejects the map, the
            // exception is printed and the event is dropped.
            JSONObject data = o == null ? null : new JSONObject(o);
            dispatchEvent(eventName, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public void recordAdEvent(String adId, String eventName, String pageId,
                              int positionType, @Nullable Map<String, Object> params) {
        // Delegates unchanged to AdEventRecorder, bypassing dispatchEvent and its Android ID cache
        // here.
        AdEventRecorder.getInstance(appContext)
                .recordAdEvent(adId, eventName, pageId, positionType, params);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 上报广告行为（展示、点击等）
     *
     * @param adLoadRequestId 本次广告请求的id
     * @param adPositionId    广告位id
     * @param operate         操作类型
     * @param winPlatformId   获胜广告的广告平台
     * @param winPrice        获胜广告价格
     * @param winAdId         获胜广告id，上报时做MD5
     */
    public void reportAdOperation(String adLoadRequestId,
                                  @NonNull String adPositionId,
                                  @NonNull UROIAdEnum.Operate operate,
                                  @NonNull String winPlatformId,
                                  @Nullable Double winPrice,
                                  @Nullable String winAdId) {
        IModuleSceneAdService adModuleService = ModuleService.getService(IModuleSceneAdService.class);
        // Nothing is reported until the scene-ad service says the UROI SDK is initialised; the
        // event is dropped, not queued.
        if (!adModuleService.hasCsjUroiSdkInit()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // The show flag is true only for ad_show, and the SDK version is the service's numeric
        // code turned into a string.
        UroiAdEvent.Builder builder = new UroiAdEvent.Builder()
                .setAdPositionId(adPositionId)
                .setOperate(operate)
                .setAdn(mapAdPlatform(winPlatformId))
                .setShow(operate == UROIAdEnum.Operate.ad_show)
                .setRequestId(adLoadRequestId)
                .setSdkVersion(String.valueOf(adModuleService.getSDKVersionCode()));
        // A non-empty winning ad id is sent only as its MD5 hash; a null or empty one leaves the
        // field unset.
        if (!TextUtils.isEmpty(winAdId)) {
            builder.setAdIdMd5(Md5Utils.MD5Encode(winAdId));
        }
        // Union type and price are set only for clicks and shows.
        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            // The null test comes first so unboxing cannot fail; null or 0 marks unknown_price
            // with no price, while 1.5 gives waterfall_target with price "1.5".
            if (winPrice == null || winPrice == 0) {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(winPrice));
            }
        }
        UroiEventReporter.report(builder.build());
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void uploadEvent(String eventName) {
        try {
            JSONObject data = new JSONObject();
            data.put(decode(""), eventName);
            // The pending extra is attached once and then cleared, so the next call goes without
            // it unless setPendingExtra runs again.
            if (!TextUtils.isEmpty(pendingExtra)) {
                data.put(decode(""), pendingExtra);
                pendingExtra = null;
            }
            dispatchEvent(decode(""), data);
            // The same payload object is also passed to ThirdPartyStatistics under a decoded event
            // name.
            com.xm.ark.statistics.third_party.ThirdPartyStatistics.getInstance()
                    .execUpload(appContext, decode(""), data);
        } catch (JSONException e) {
            // A JSON failure here stops both sends.
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void trackDefaultEvent() {
        JSONObject data = new JSONObject();
        try {
            data.put(decode(""), decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes to the scene-ad service's trackEvent rather than dispatchEvent, so it does not pass
        // through the Android ID cache; if the put failed, the event still goes out with empty
        // data.
        ModuleService.getService(IModuleSceneAdService.class)
                .trackEvent(decode(""), data);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void reportActivityShown(String activityId, String activityName) {
        JSONObject data = new JSONObject();
        try {
            data.put(decode(""), activityId);
            data.put(decode(""), activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dispatched even if a put failed, carrying whatever fields were added.
        dispatchEvent(decode(""), data);
        // Marking before verifying means verifyActivity finds the name unless it is null or empty.
        ActivityRecorder.getInstance()
                .markShown(activityName);
        ActivityRecorder.getInstance()
                .verifyActivity(activityName);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void reportCustomEvent(int scenceId, String jsonPathString, String jsonString,
                                  String adOptsString, String extraString) {
        // Passed through unchanged to AdEventRecorder.
        AdEventRecorder.getInstance(appContext)
                .reportCustomEvent(scenceId, jsonPathString, jsonString, adOptsString, extraString);
        for (int i = 0; i < 10; i++) {
        }
    }

    public void reportSimpleEvent(String eventValue) {
        try {
            JSONObject data = new JSONObject();
            data.put(decode(""), eventValue);
            // The value is the only field; a JSON failure drops the event.
            dispatchEvent(decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void reportAdRequest(SceneAdRequest adOpt, String adPositionId, String adId,
                                int adPositionType, @Nullable Map<String, Object> extra, Map<String, Object> object) {
        // Passed through unchanged to AdEventRecorder, outside dispatchEvent.
        AdEventRecorder.getInstance(appContext)
                .reportAdRequest(adOpt, adPositionId, adId, adPositionType, extra, object);
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void reportDeviceInfo() {
        // Collects device info afresh on every call and uploads it straight through EventUploader,
        // outside the Android ID cache.
        EventUploader
                .getInstance(appContext)
                .uploadDeviceInfo(new DeviceInfoCollector().collect());
    }

    public void reportWithIds(String smallSpaceId, String scfIconId, String simAd) {
        // Without an scfIconId nothing is sent; simAd and smallSpaceId are added only when
        // non-empty.
        if (TextUtils.isEmpty(scfIconId)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put(decode(""), scfIconId);
            if (!TextUtils.isEmpty(simAd)) {
                data.put(decode(""), simAd);
            }
            if (!TextUtils.isEmpty(smallSpaceId)) {
                data.put(decode(""), smallSpaceId);
            }
            dispatchEvent(decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void dispatchEvent(String eventName, JSONObject data) {
        // Most events take this route: while the service reports the Android ID disabled, the
        // event is cached for flushPending; otherwise it is queued for a background send, and this
        // returns at once.
        if (ModuleService.getService(IModuleSceneAdService.class)
                .isDisableAndroidId()) {
            cacheEvent(eventName, data);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        netController.sendEventAsync(eventName, data);
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void reportKeyValue(String keyString, String valueString) {
        JSONObject data = new JSONObject();
        try {
            // org.json drops a null value on put, so the event then carries only the key field.
            data.put(decode(""), keyString);
            data.put(decode(""), valueString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dispatched even if a put failed.
        dispatchEvent(decode(""), data);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void reportAdShow(SceneAdRequest adOpt, String adPositionId, String adId,
                             int adPositionType, @Nullable Map<String, Object> extra, Map<String, Object> object) {
        // Passed through unchanged to AdEventRecorder, outside dispatchEvent.
        AdEventRecorder.getInstance(appContext)
                .reportAdShow(adOpt, adPositionId, adId, adPositionType, extra, object);
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Name and payload of one cached event, kept until flushPending replays it.
     */
    private class PendingEvent {
        String     eventName;
        JSONObject eventData;

        public PendingEvent(String eventName, JSONObject eventData) {
            this.eventName = eventName;
            this.eventData = eventData;
        }
    }
}

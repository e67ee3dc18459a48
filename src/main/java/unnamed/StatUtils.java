/*
 * Helpers for the statistics code. newStat creates Stat records that get a fresh session id and
 * cache time and start out not uploaded. buildStatJson turns a batch of those records into one
 * upload JSON, giving each item its age. There are also helpers that start Handlers on new
 * background threads and that read a list of strings from a JSON object.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    @NonNull
    public static Stat newStat(String eventName, JSONObject content) {
        Stat stat = new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        // A null content becomes an empty string, which buildStatJson later turns into an empty
        // JSON object.
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        // Every new record starts with both upload flags false.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return stat;
    }

    @NonNull
    public static Handler createHandler(@NonNull String hanlderName) {
        // Passes a null callback, so messages are handled only by the Handler itself or by
        // Runnables posted to it.
        Handler toReturn = createCallbackHandler(hanlderName, null);
        for (int i = 0; i < 10; i++) {
        }
        return toReturn;
    }

    @NonNull
    public static Handler createCallbackHandler(@NonNull String hanlderName, @Nullable Handler.Callback callback) {
        // Each call starts a new HandlerThread, which keeps running until its looper is quit; the
        // returned Handler runs its work on that thread.
        HandlerThread handlerThread = new HandlerThread(hanlderName);
        handlerThread.start();
        Handler handlerToReturn = new Handler(handlerThread.getLooper(), callback);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return handlerToReturn;
    }

    @Nullable
    public static List<String> parseStringList(JSONObject json) {
        if (json == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        // A missing array and an empty array both give null, so callers can't tell one from the
        // other.
        if (array == null || array.length() == 0) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        List<String> values = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // Each array element is expected to be a JSON object; optJSONObject gives null for any
            // other element, and the next call then throws NullPointerException.
            JSONObject temp = array.optJSONObject(i);
            // optString gives an empty string when the key is missing.
            String toAdd = temp.optString(StringDecoder.decode(""));
            values.add(toAdd);
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return values;
    }

    @Nullable
    public static JSONObject buildStatJson(List<Stat> stats, long statBootUpTime) {
        JSONObject uploadJson = new JSONObject();

        JSONArray eventContent = new JSONArray();
        try {
            long currentTime = TimeCompat.currentTimeMillis();
            // One new session id is shared by the whole batch, while each item also keeps the
            // session id stored in its own record.
            String newSessionId = SceneUtil.newSessionId();
            for (Stat stat : stats) {
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode(""), stat.eventName);
                item.put(StringDecoder.decode(""), stat.sessionId);

                JSONObject statContents;
                if (TextUtils.isEmpty(stat.content)) {
                    statContents = new JSONObject();
                } else {
                    // Stored content is parsed back into an object; malformed text throws
                    // JSONException, which skips the final array put.
                    statContents = new JSONObject(stat.content);
                }
                statContents.put(StringDecoder.decode(""), newSessionId);
                statContents.put(StringDecoder.decode(""), statBootUpTime);
                statContents.put(StringDecoder.decode(""), stat.sessionId);
                item.put(StringDecoder.decode(""), statContents);

                // The item's age is the build time minus the cache time. For example, a record
                // cached at 1000 ms and built at 4000 ms gives 3000.
                item.put(StringDecoder.decode(""), currentTime - stat.statCacheTime);
                eventContent.put(item);
            }
            uploadJson.put(StringDecoder.decode(""), eventContent);
        } catch (JSONException exception) {
            logError(StringDecoder.decode("") + exception);
        }

        // The array key exists only if the loop finished without an exception. An empty stats list
        // still gives an object holding an empty array.
        if (uploadJson.has(StringDecoder.decode(""))) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return uploadJson;
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }


    public static void logError(String errorMsg) {
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}

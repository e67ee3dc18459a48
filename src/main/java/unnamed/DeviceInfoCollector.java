/*
 * Puts five fields from android.os.Build into a new JSONObject on each call.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集设备信息（品牌、型号、系统版本）
 */
public class DeviceInfoCollector {

    public JSONObject collect() {
        JSONObject info = new JSONObject();
        // One try covers all five puts, so an exception would skip the remaining fields; the
        // partial object is still returned.
        try {
            info.put("brand", Build.BRAND);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}

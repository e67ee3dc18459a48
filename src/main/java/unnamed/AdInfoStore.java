/*
 * Persists one JSON object as a string in shared preferences and reads it back, both through the
 * same preferences instance and key lookup.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoStore {
    private final SharePrefenceUtils prefs = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));

    public void saveInfo(JSONObject jsonObject) {
        prefs.putString(StringDecoder.decode(""), jsonObject.toString());
    }

    /**
     * Returns a new empty object when nothing is stored, but null when the stored text fails to
     * parse, because the catch only prints the stack trace.
     */
    public JSONObject loadInfo() {
        String value = prefs.getString(StringDecoder.decode(""));
        JSONObject jsonObject = null;
        if (TextUtils.isEmpty(value)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}

/*
 * Parses a JSON parameter string. Only when its type field matches one expected value and a nested
 * object is present does it ask ISupportService to show a new-user dialog with the ad id from that
 * object, and only then does it return true.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ZjtxNewUserHandler extends JsonActionHandler {

    @Override
    public boolean handle(Context context, String params) {
        try {
            // Malformed JSON throws JSONException, which the catch turns into false.
            JSONObject jsonObject = new JSONObject(params);

            String type = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(type)) {
                return false;
            }

            if (type.equals(StringDecoder.decode(""))) {
                JSONObject newUserObj = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (newUserObj == null) {
                    return false;
                }

                String adId = newUserObj.optString(StringDecoder.decode(""));

                // If getService returns null, the resulting NullPointerException is also caught
                // and the method returns false.
                ModuleService.getService(ISupportService.class).showZjtxNewUserDialog(adId);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}

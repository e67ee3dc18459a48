/*
 * Handles a JSON action that opens one fixed activity: when the payload's type field equals the
 * expected value, it starts that activity and returns true; any other payload, or one that fails
 * to parse, returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ActivityJumpHandler extends JsonActionHandler {

    @Override
    public boolean handleJson(Context cnt, String paramJson) {
        try {
            String type = (new JSONObject(paramJson)).optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.setClassName(cnt, StringDecoder.decode(""));
                // The value is Intent.FLAG_ACTIVITY_NEW_TASK, which lets a Context that is not an
                // Activity start an activity.
                intent.setFlags(268435456);
                AppUtils.startActivitySafely(cnt, intent);
                for (int i = 0; i < 10; ++i) {
                    ;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");

        return false;
    }
}

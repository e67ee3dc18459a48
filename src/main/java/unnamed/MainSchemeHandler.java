/*
 * Handles a JSON action string by opening the host app's main activity when its action field
 * matches a fixed value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 跳转到主界面的 Handler
 */
public class MainSchemeHandler extends JsonActionHandler {

    @Override
    public boolean handle(Context context, String url) {
        try {
            // The url argument is parsed as a JSON object. Malformed input throws and ends in the
            // catch, which returns false.
            JSONObject object = new JSONObject(url);
            String action = object.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(action)) {
                return false;
            }

            if (action.equals(StringDecoder.decode(""))) {
                if (SdkInitializer.getSceneParams() != null && SdkInitializer.getSceneParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, SdkInitializer.getSceneParams().getMainActivityClass());
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets the activity start from a
                    // context that is not an Activity.
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
                // A matching action counts as handled even when no main activity class is
                // configured.
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }
}

/*
 * Parses an action string as JSON. When its action field equals one expected value, it builds an
 * Intent carrying the JSON's extra object and a fixed extra key and returns true. Malformed JSON
 * is caught and logged, and any other action returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class IntentJsonHandler extends JsonActionHandler {

    @Override
    public boolean handle(Context context, String actionStr) {
        try {
            // A string that is not a JSON object throws here and ends in the catch, which leads to
            // the false return.
            JSONObject jsonObject = new JSONObject(actionStr);
            String action = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                // optJSONObject yields null when the key is missing or not an object, and that
                // null is passed on to attachPayload as is.
                JSONObject extra = jsonObject.optJSONObject(StringDecoder.decode(""));
                LaunchRouter.attachPayload(intent, extra);
                LaunchRouter.attachExtras(intent, StringDecoder.decode(""), null);
                if (SdkInitializer.isDebugMode()) {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // True means the action matched; the Intent is only prepared here and is not
                // started or returned.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
        return false;
    }


}

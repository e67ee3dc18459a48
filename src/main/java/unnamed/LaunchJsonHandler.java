/*
 * Parses a JSON string and, when its action field equals a decoded value, opens the sign activity.
 * The Intent it builds carries a SceneAdPath and an extras string, both filled from the nested
 * payload object. True is returned only when that activity is launched. Any other or empty action,
 * and any exception during parsing or launching, returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * Handles a JSON request by opening the sign activity with the parsed scene path and extras.
 */
public class LaunchJsonHandler extends JsonActionHandler {

    @Override
    public boolean handleLaunch(Context context, String rawJson) {
        try {
            // Malformed JSON throws here; the catch below logs it and the method returns false.
            JSONObject jsonObject = new JSONObject(rawJson);
            String action = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(""))) {
                // The payload may be absent; the activity is still opened, with an empty scene
                // path and null extras.
                JSONObject payload = jsonObject.optJSONObject(StringDecoder.decode(""));
                SceneAdPath scenePath = new SceneAdPath();
                String routeExtras = null;
                if (payload != null) {
                    String activityEntrance = payload.optString(StringDecoder.decode(""));
                    String activitySource = payload.optString(StringDecoder.decode(""));

                    scenePath.setActivityEntrance(activityEntrance);
                    scenePath.setActivitySource(activitySource);

                    routeExtras = payload.optString(StringDecoder.decode(""));
                }

                Intent routeIntent = new Intent();
                routeIntent.putExtra(StringDecoder.decode(""), routeExtras);
                routeIntent.putExtra(StringDecoder.decode(""), scenePath);
                // The payload is handed to LaunchRouter even when it is null.
                LaunchRouter.attachPayload(routeIntent, payload);
                LaunchRouter.attachExtras(routeIntent, StringDecoder.decode(""), null);

                ModuleService.getService(ISupportService.class).openSignFuliActivity(context, routeIntent);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }
}

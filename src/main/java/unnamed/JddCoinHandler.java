/*
 * Parses a JSON string and, when its action field equals the expected action, asks the user
 * service to add the first coin. The call gets a SceneAdPath filled from the optional payload's
 * entrance and source fields. It returns false in every case; parse errors are printed and
 * swallowed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class JddCoinHandler extends JsonActionHandler {
    @Override
    public boolean handle(Context context, String str) {
        try {
            JSONObject object = new JSONObject(str);
            String action = object.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(""))) {
                JSONObject payload = object.optJSONObject(StringDecoder.decode(""));
                SceneAdPath sceneAdPath = new SceneAdPath();
                // A missing payload still triggers the coin call, with an empty path.
                if (payload != null) {
                    sceneAdPath.setActivityEntrance(payload.optString(StringDecoder.decode(""), ""));
                    sceneAdPath.setActivitySource(payload.optString(StringDecoder.decode(""), ""));
                }
                ModuleService.getService(IUserService.class).addJddFirstCoin(sceneAdPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {}
        return false;
    }
}

/*
 * Parses a JSON action string and, when its type field equals one fixed action, opens the launcher
 * page for the app id in its params object, tagged with a SceneAdPath built from two more params
 * fields. An empty or different type, or JSON that fails to parse, gives false.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.utils.common.TuiaLauncher;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AdJsonHandler extends JsonActionHandler {

    @Override
    public boolean handleAdJson(Context context, String actionJson) {

        try {

            JSONObject jsonObject = new JSONObject(actionJson);
            String type = jsonObject.optString(StringDecoder.decode(""));

            if (TextUtils.isEmpty(type)) {
                return false;
            } else {
                if (type.equals(StringDecoder.decode(""))) {
                    //处理推啊的跳转功能
                    JSONObject paramsJsonObject = jsonObject.optJSONObject(StringDecoder.decode(""));
                    if (paramsJsonObject != null) {
                        String tuiaAppId = paramsJsonObject.optString(StringDecoder.decode(""));
                        String adSceneCode = paramsJsonObject.optString(StringDecoder.decode(""));
                        String adSequenceCode = paramsJsonObject.optString(StringDecoder.decode(""));

                        if (!TextUtils.isEmpty(tuiaAppId)) {
                            TuiaLauncher.launchTuia2(context, tuiaAppId, 0, new SceneAdPath(adSceneCode, adSequenceCode));
                        }
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // True means this action type was recognised, even if params was missing or
                    // the app id was empty and nothing was launched.
                    return true;
                }

                return false;
            }
        } catch (Exception e) {
            // Parse errors land here and fall through to the final false.
            e.printStackTrace();
        }
        return false;

    }

}

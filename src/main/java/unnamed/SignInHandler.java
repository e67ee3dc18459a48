/*
 * Handles a sign-in action given as a JSON string. It checks one field against an expected value,
 * reads a nested object, builds a SceneAdPath from two of its fields, and asks the support service
 * to show the sign-in dialog. It returns true only after that call succeeds; a mismatch, a missing
 * nested object or any exception returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * @Description: 签到
 */
public class SignInHandler extends JsonActionHandler {

    /**
     * 签到动作
     */
    @Override
    public boolean handleSignInDialog(Context context, String dataJson) {
        try {
            // Malformed or null dataJson throws here and is turned into false by the catch below.
            JSONObject jsonObject = new JSONObject(dataJson);
            String value = jsonObject.optString(StringDecoder.decode(""));
            // optString returns an empty string for a missing key, so a missing field is rejected
            // the same way as a wrong value.
            if(!TextUtils.isEmpty(value) && value.equals(StringDecoder.decode(""))){
                JSONObject signInfo = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (signInfo == null){
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return false;
                }

                String signInfoStr = signInfo.toString();
                // Missing path fields come back as empty strings, so the path may be built from
                // empty values.
                String pathFirst = signInfo.optString(StringDecoder.decode(""));
                String pathSecond = signInfo.optString(StringDecoder.decode(""));
                SceneAdPath path = new SceneAdPath(pathFirst, pathSecond);

                // Any exception thrown while looking up the service or showing the dialog falls to
                // the catch and returns false.
                ModuleService.getService(ISupportService.class).showSignInDialog(signInfoStr, path);
            }else{
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }

        }catch (Exception e){
            e.printStackTrace();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

}

/*
 * Parses a JSON scheme string and checks its type field against one expected value. On a match it
 * fills an Intent with a WheelConfigBean parsed from the parameter object, a SceneAdPath, and the
 * raw parameters, then returns true. Anything else, including malformed JSON, returns false, and
 * exceptions are printed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.base.beans.wheel.WheelConfigBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/***
 * 页面跳转
 */
public class SchemeJumpHandler extends JsonActionHandler {

    @Override
    public boolean handleScheme(Context context, String content) {
        try {
            // Malformed content throws here, which is caught below, so the method returns false.
            JSONObject jsonObject = new JSONObject(content);
            String type = jsonObject.optString(StringDecoder.decode(""));
            // optString yields an empty string for a missing type, so an absent type falls through
            // to false.
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = jsonObject.optJSONObject(StringDecoder.decode(""));
                Intent intent = new Intent();
                SceneAdPath mPagePath = new SceneAdPath();
                // Without a parameter object, the intent carries only an empty SceneAdPath and the
                // extras added below.
                if (param != null) {
                    // The parameters are turned back into text so fastjson can map them onto
                    // WheelConfigBean.
                    WheelConfigBean wheelConfigBean = JSON.parseObject(param.toString(), WheelConfigBean.class);
                    intent.putExtra(StringDecoder.decode(""), wheelConfigBean);
                    // Missing fields come back as empty strings, so the entrance and source are
                    // set to "" rather than null.
                    String sceneCode = param.optString(StringDecoder.decode(""));

                    String contentId = param.optString(StringDecoder.decode(""));
                    mPagePath.setActivityEntrance(sceneCode);
                    mPagePath.setActivitySource(contentId);

                    LaunchRouter.attachPayload(intent, param);
                }
                intent.putExtra(StringDecoder.decode(""), mPagePath);
                LaunchRouter.attachExtras(intent, StringDecoder.decode(""), null);
                // The toast appears only in debug mode, so release builds handle the scheme
                // silently.
                if (SdkInitializer.isDebugMode()) {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }

                for (int i = 0; i < 10; i++) {

                }
                // True tells the caller this scheme was consumed.
                return true;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("");
        }
        return false;
    }

}

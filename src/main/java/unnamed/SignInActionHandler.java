/*
 * Parses a JSON action string and, when its code field matches the expected value and custom data
 * is present, binds that data to a sign-in dialog bean with fastjson. It then asks the SDK to show
 * the dialog under an ad path built from two fields of the same data.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 解析参数并显示签到弹窗的动作
 */
public class SignInActionHandler extends JsonActionHandler {
    @Override
    public boolean handleAction(Context context, String params) {
        // Malformed JSON or a binding failure is caught and printed; the method returns false
        // whether or not a dialog was shown.
        try {
            JSONObject jsonObject = new JSONObject(params);

            String code = jsonObject.optString(StringDecoder.decode(""));
            JSONObject customData = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(code) && code.equals(StringDecoder.decode(""))) {
                if (customData != null) {
                    // The whole custom object is bound to the bean, while the two scene strings
                    // are also read from it separately for the ad path.
                    QzxSignInDialogBean signInDialogBean = JSON.parseObject(customData.toString(), QzxSignInDialogBean.class);
                    String adScene = customData.optString(StringDecoder.decode(""));
                    String adUnionSubScene = customData.optString(StringDecoder.decode(""));

                    SdkInitializer.showSignInDialog(signInDialogBean, new SceneAdPath(adScene, adUnionSubScene));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        int a = (12/10);
        if (a < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return false;
    }
}

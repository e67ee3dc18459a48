/*
 * Parses a JSON launch command and, when its action field matches the expected value and it
 * carries an extras object, copies many extras fields into an Intent and opens a web-view
 * activity. The URL is passed twice: once as given, and once with scene parameters from the ad
 * position and source added by SceneUriBuilder. The style value picks which of two activity
 * classes is started. Any exception along the way is printed and reported as false, the same
 * result as a rejected command.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.SceneUriBuilder;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class BrowserLaunchHandler extends JsonActionHandler {
    @Override
    public boolean handleSchemeUrl(Context context, String schemeUrl) {
        try {
            // The argument is parsed as JSON text, not as a URI, so a string that is not a JSON
            // object throws here and ends in the catch block with false.
            JSONObject jsonObject = new JSONObject(schemeUrl);
            String action = jsonObject.optString(StringDecoder.decode(""));
            JSONObject extras = jsonObject.optJSONObject(StringDecoder.decode(""));
            // optString yields an empty string when the key is absent, so a missing action is
            // rejected by the isEmpty check before the comparison.
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(""))) {
                return false;
            }
            // optJSONObject returns null both when the key is missing and when its value is not an
            // object, and either way nothing is launched.
            if (extras == null) {
                return false;
            }
            // optInt gives 0 when the key is absent or not numeric, which sends the launch to the
            // default activity branch below.
            int style = extras.optInt(StringDecoder.decode(""));
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), style);
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            String url = extras.optString(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), url);
            // Each flag has its own default for an absent key, some true and some false, so
            // changing one of these defaults changes behaviour for every caller that omits that
            // key.
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), true));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), true));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), false));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optString(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), true));
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode(""), true));
            // Position and source are both forwarded as extras and also combined into the
            // SceneAdPath that tags the URL.
            String adPosition = extras.optString(StringDecoder.decode(""));
            String adSource = extras.optString(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), adPosition);
            intent.putExtra(StringDecoder.decode(""), adSource);
            SceneAdPath sceneAdPath = new SceneAdPath(adPosition, adSource);
            // The raw url read earlier is the input here, so the intent holds both the untouched
            // URL and this augmented one under separate keys.
            String appendSceneParamsUri = SceneUriBuilder.appendSceneParams(url, sceneAdPath);
            intent.putExtra(StringDecoder.decode(""), appendSceneParamsUri);
            // Needed because the context may not be an Activity; starting an activity from a
            // non-Activity context without this flag throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no default given, optBoolean returns false when the key is absent.
            intent.putExtra(StringDecoder.decode(""), extras.optBoolean(StringDecoder.decode("")));
            // Both LaunchRouter calls run after every putExtra above and before the target class
            // is chosen.
            LaunchRouter.attachPayload(intent, extras);
            LaunchRouter.attachExtras(intent, StringDecoder.decode(""), url);
            // Only style 1 picks the Style1 activity and also forces two extra flags to false; any
            // other value, including the 0 from a missing key, opens CommonWebViewActivity.
            if (style == 1) {
                intent.setClass(context, CommonWebViewStyle1Activity.class);
                intent.putExtra(StringDecoder.decode(""), false);
                intent.putExtra(StringDecoder.decode(""), false);
            } else {
                intent.setClass(context, CommonWebViewActivity.class);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Parse failures and a failing startActivity both end here, so the caller cannot tell
            // them apart.
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Appends the activity entrance and activity source of a SceneAdPath to a URI string as two query
 * parameters.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;

import static com.obraren.step_obraren.StringDecoder.decode;

public class SceneUriBuilder {

    public static String appendSceneParams(String uriString, SceneAdPath adPath) {
        // Null or empty input is returned as is, without reading adPath.
        if (TextUtils.isEmpty(uriString)) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return uriString;
        }
        // Uri.Builder adds after any existing query and encodes the values, so a string whose
        // query is x=1 comes back with x=1 followed by the two new pairs.
        Uri.Builder builder = Uri.parse(uriString)
                .buildUpon();

        builder.appendQueryParameter(decode(""), adPath.getActivityEntrance());
        builder.appendQueryParameter(decode(""), adPath.getActivitySource());

        String url = builder.toString();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return url;
    }
}

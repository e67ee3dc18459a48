/*
 * Opens a web page in CommonWebViewActivity. The URL is a StringDecoder prefix followed by appId,
 * with SceneUriBuilder adding the ad path's scene parameters, and the style is passed as a second
 * extra.
 */
package com.xm.ark.adcore.utils.common;

import android.content.Context;
import android.content.Intent;

import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.SceneUriBuilder;
import com.obraren.step_obraren.StringDecoder;

/**
 * 打开推啊（Tuia）互动广告的落地页
 */
public class TuiaLauncher {

    public static void launchTuia2(Context context, String appId, int style, SceneAdPath path) {
        String url = StringDecoder.decode("") + appId;
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(StringDecoder.decode(""), SceneUriBuilder.appendSceneParams(url, path));
        intent.putExtra(StringDecoder.decode(""), style);
        // NEW_TASK lets the context be a non-Activity context such as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

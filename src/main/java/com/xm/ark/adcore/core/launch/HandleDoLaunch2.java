/*
 * Passes launch content straight to one shared WebLaunchHandler and returns its boolean result,
 * without going through the handlers that LaunchChain links.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import com.obraren.tool.web.WebLaunchHandler;

import unnamed.JsonActionHandler;

class HandleDoLaunch2 {

    private static JsonActionHandler sLaunchHandle = new WebLaunchHandler();

    public static boolean launch(Context context, String content) {
        boolean doLaunch = sLaunchHandle.doLaunch(context, content);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return doLaunch;
    }
}

package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for Umeng's ContextUtil (com.umeng.socialize.utils, Umeng share SDK, not served here):
 * only getPackageName(), the package name of the running application.
 */
public class ContextUtil {
    public static String getPackageName() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getPackageName();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

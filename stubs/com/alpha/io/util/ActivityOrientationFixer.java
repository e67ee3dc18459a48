package com.alpha.io.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

/**
 * Stand-in for the plug-in host's activity preparer: before onCreate, Android 8.0 refuses a fixed
 * orientation on a translucent activity, so the request is cleared there.
 */
public class ActivityOrientationFixer {

    public static void fixOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (IllegalStateException ignored) {
                // the platform may refuse it too
            }
        }
    }
}

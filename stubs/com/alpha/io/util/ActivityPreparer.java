package com.alpha.io.util;

import android.app.Activity;

/**
 * Stand-in for the plug-in host's activity preparer under this name (see {@link ActivityOrientationFixer}).
 */
public class ActivityPreparer {

    public static void prepare(Activity activity) {
        ActivityOrientationFixer.fixOrientation(activity);
    }
}

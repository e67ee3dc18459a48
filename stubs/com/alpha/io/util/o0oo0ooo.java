package com.alpha.io.util;

import android.app.Activity;

/**
 * Stand-in for the plug-in host's activity preparer under its obfuscated name (see {@link ActivityOrientationFixer}).
 */
public class o0oo0ooo {

    public static void ooOoOOoO(Activity activity) {
        ActivityOrientationFixer.fixOrientation(activity);
    }
}

package com.quavafen.stepaward.business.utils;

/**
 * The one-shot invocation a page may ask for; {@link #enabled} turns it off afterwards.
 * Nothing in the tree registers an action behind it, so a trigger only logs.
 */
public class InvocationHelper {

    public static boolean enabled = true;

    public static void trigger() {
        if (enabled) {
            LogUtils.debug("InvocationHelper", "trigger");
        }
    }
}

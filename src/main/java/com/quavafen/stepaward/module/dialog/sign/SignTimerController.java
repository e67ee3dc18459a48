package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/**
 * Keeps whether the sign tab is the one in front, for the sign countdown.
 */
public class SignTimerController {

    private static SignTimerController instance;
    private boolean signTabVisible;

    public static synchronized SignTimerController getInstance(Context context) {
        if (instance == null) {
            instance = new SignTimerController();
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        signTabVisible = visible;
    }

    public boolean isSignTabVisible() {
        return signTabVisible;
    }
}

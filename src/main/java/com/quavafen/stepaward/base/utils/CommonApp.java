package com.quavafen.stepaward.base.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import unnamed.Preferences;

/**
 * The app as the modules see it: its context, and whether ads are off (the cached review flags).
 */
public class CommonApp {

    private static final CommonApp instance = new CommonApp();

    public static CommonApp getInstance() {
        return instance;
    }

    public static CommonApp get() {
        return instance;
    }

    public Context getContext() {
        return Utils.getApp();
    }

    public boolean isAdDisabled() {
        return Preferences.isCachedBool() || Preferences.getFlagValue();
    }
}

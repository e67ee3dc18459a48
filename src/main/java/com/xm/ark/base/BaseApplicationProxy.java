/*
 * Static holder for the Application. init must be called before anything calls getContext; after
 * that, getContext returns the application context from anywhere.
 */
package com.xm.ark.base;

import android.app.Application;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

/**
 * Context 代理
 */
public class BaseApplicationProxy {

    private static Application sApplication;

    public static Context getContext() {
        // Calling getContext before init throws IllegalStateException instead of returning null.
        if (sApplication == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        Context applicationContext = sApplication.getApplicationContext();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return applicationContext;
    }

    public static void init(Application application) {
        sApplication = application;
    }
}

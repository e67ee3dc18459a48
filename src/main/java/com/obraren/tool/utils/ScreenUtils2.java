/*
 * Keeps screen metrics in static fields for the whole process. init copies density, scaled
 * density, pixel size and dpi from the context's DisplayMetrics and reads the scaled touch slop.
 * updateRealSize then queries the display's full size by reflection to derive the size differences
 * and navBarMode. ensureInit calls init only until one call has succeeded. px2dp and dp2px use
 * density, which stays 1.0 until then. The fields are plain statics with no synchronization.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

public class ScreenUtils2
{
    public static float density = 1.0F;
    public static float scaledDensity;
    public static int densityDpi;

    public static int touchSlop = 15;

    public static int screenWidth;
    public static int screenHeight;

    private static boolean initialized;

    private static float widthRatio = 1;
    private static float heightRatio = 1;

    private static int realWidth;
    private static int realHeight;

    private static int widthDiff;
    private static int heightDiff;

    private static Class displayClass;

    public static int navBarMode;

    public static int px2dp(float pxValue)
    {
        // Adding 0.5 before truncating rounds positive values to the nearest integer; for example,
        // 45 px at density 2.0 gives 22.5 + 0.5, truncated to 23.
        return (int) (pxValue / density + 0.5f);
    }

    public static int dp2px(float dpValue)
    {
        return (int) (dpValue * density + 0.5f);
    }

    public static int getNavBarMode()
    {
        // Returns 1 when the full display width exceeds the DisplayMetrics width, for example 2400
        // against 2270 in landscape; otherwise it returns 2.
        if (realWidth > screenWidth) {
            return 1;
        }
        return 2;
    }

    public static void ensureInit(Context context)
    {
        if (!initialized) {
            init(context);
        }
    }

    private static void updateRealSize(Context context)
    {
        if (context != null)
        {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            try
            {
                // The reflected Class is looked up once and kept in displayClass for later calls.
                if (displayClass == null)
                {
                    displayClass = Class.forName(StringDecoder.decode(""));
                }
                Point size = new Point();
                Method method = displayClass.getMethod(StringDecoder.decode(""), Point.class);
                method.invoke(display, size);
                realWidth = size.x;
                realHeight = size.y;
                widthDiff = size.x - screenWidth;
                heightDiff = size.y - screenHeight;
            }
            catch (Exception e)
            {
                // If reflection fails, the real size falls back to the DisplayMetrics size, so
                // getNavBarMode then returns 2.
                realWidth = screenWidth;
                realHeight = screenHeight;
                heightDiff = 0;
            }
        }
        // Runs even when context is null, using whatever sizes are already stored.
        navBarMode = getNavBarMode();
    }

    public static void init(Context context)
    {
        if (context != null && context.getResources() != null)
        {
            // Set before the metrics are read, so ensureInit will not call init again once
            // execution gets here.
            initialized = true;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
            scaledDensity = dm.scaledDensity;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            densityDpi = dm.densityDpi;

            boolean isLandscape = screenWidth > screenHeight;
            int baseWidth = (isLandscape ? 800 : 480);
            int baseHeight = (isLandscape ? 480 : 800);
            widthRatio = screenWidth / baseWidth;
            heightRatio = screenHeight / baseHeight;
            try
            {
                ViewConfiguration conf = ViewConfiguration.get(context);
                if (conf != null)
                {
                    touchSlop = conf.getScaledTouchSlop();
                }
            }
            catch (Error e)
            {
                // 获取 ViewConfiguration 时抛出的 Error 直接忽略，沿用默认值
            }
            updateRealSize(context);
        }
    }

}

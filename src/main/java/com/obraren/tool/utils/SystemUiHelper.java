/*
 * Switches one system-UI bit for an activity or window by reflection, using handles resolved once
 * in the static block. setSystemUiFlag first calls the Activity method taking a boolean, and uses
 * the window path only when that method was not found. Before API 23 the window path edits a
 * declared LayoutParams field; from API 23 it flips systemUiFlag in the decor view's visibility
 * and sets the reflected layout-flags field to 0. Failed lookups leave their handle null or the
 * flag 0 and are only printed.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemUiHelper {
    /**
     * Stays 0 if the View constant could not be read, and then setViewSystemUiFlag changes
     * nothing.
     */
    private static int systemUiFlag;
    private static Method activityBooleanMethod;
    private static Method activityIntMethod;
    private static Field layoutFlagsField;

    static {
        try {
            activityIntMethod = Activity.class.getMethod(StringDecoder.decode(""), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            activityBooleanMethod = Activity.class.getMethod(StringDecoder.decode(""), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            systemUiFlag = View.class.getField(StringDecoder.decode("")).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setSystemUiFlag(Activity activity, boolean enable) {
        SystemUiHelper.setActivitySystemUiFlag(activity, enable, true);
    }

    /**
     * ORs the int value of the field named by tag into another declared int field, or masks it
     * out. It returns true only when that field changed: flags 0x10 with flag value 0x4 become
     * 0x14 when enabling, but stay 0x10 when disabling, which returns false. Any throwable is
     * printed and gives false.
     */
    private static boolean toggleDeclaredFlag(WindowManager.LayoutParams layoutParams, String tag, boolean enable) {
        try {
            Field flagField = layoutParams.getClass().getDeclaredField(tag);
            flagField.setAccessible(true);
            int flagValue = flagField.getInt(layoutParams);

            Field targetField = layoutParams.getClass().getDeclaredField(StringDecoder.decode(""));
            targetField.setAccessible(true);
            int flags = targetField.getInt(layoutParams);
            int newFlags ;
            if (enable) {
                newFlags = flags | flagValue;
            } else {
                newFlags = flags & ~flagValue;
            }
            if (flags != newFlags) {
                targetField.setInt(layoutParams, newFlags);

                return true;
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The attributes are written and re-applied only when the value differs, and nothing happens
     * if the field lookup failed.
     */
    private static void setWindowFlags(Window window, int flags) {
        final WindowManager.LayoutParams attributes = window.getAttributes();
        if (layoutFlagsField != null) {
            try {
                int realFlags = layoutFlagsField.getInt(attributes);
                if (realFlags != flags) {
                    layoutFlagsField.set(attributes, flags);
                    window.setAttributes(attributes);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same set-or-clear on the view's visibility, e.g. 0x100 with flag 0x2000 becomes 0x2100; the
     * setter is skipped when nothing changes.
     */
    private static void setViewSystemUiFlag(View decorView, boolean enable) {
        int vis = decorView.getSystemUiVisibility();
        int newVis = 0;
        if (enable) {
            newVis = vis | systemUiFlag;
        } else {
            newVis = vis & ~systemUiFlag;
        }
        if (newVis != vis) {
            decorView.setSystemUiVisibility(newVis);
        }
    }

    public static void setWindowSystemUiFlag(Window window, boolean enable) {
        // 低于 API 23 时通过反射修改 LayoutParams 中的标志位
        if (Build.VERSION.SDK_INT < 23) {
            SystemUiHelper.toggleDeclaredFlag(window.getAttributes(), StringDecoder.decode(""), enable);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                SystemUiHelper.setViewSystemUiFlag(decorView, enable);
                SystemUiHelper.setWindowFlags(window, 0);
            }
        }
    }

    /**
     * A failed invocation still returns without the window fallback. The fallback runs only when
     * the method handle is null and fallbackToWindow is true, which setSystemUiFlag always passes.
     */
    private static void setActivitySystemUiFlag(Activity activity, boolean enable, boolean fallbackToWindow) {
        if (activityBooleanMethod != null) {
            try {
                activityBooleanMethod.invoke(activity, enable);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }
        if (fallbackToWindow) {
            setWindowSystemUiFlag(activity.getWindow(), enable);
        }
    }

}

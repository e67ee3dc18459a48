/*
 * Styles an activity's status bar and measures its height. On API 21 and above, both styling
 * methods clear the translucent-status flag, lay content out behind the bar, enable system bar
 * background drawing and set the bar colour, either transparent or the given one. On API 19 and 20
 * they only add the translucent-status flag, and below 19 they do nothing. The height comes from a
 * resource id read by reflection and is cached in a static field.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

public class StatusBarUtils
{

    /**
     * 设置状态栏透明.
     */
    public static void setStatusBarTranslucent(Activity activity, boolean isImage)
    {
        if (activity == null)
        {
            return;
        }
        Window win = activity.getWindow();
        if (win == null)
        {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With isImage, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is left out, so status icons keep
            // their default style over an image; otherwise dark icons are requested.
            if(isImage){
                win.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
            else{
                win.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
                // For DeviceInfo ROM type 5, an extra SystemUiHelper call is made after the
                // visibility flags are set.
                if (DeviceInfo.getRomType() == 5)
                {
                    SystemUiHelper.setSystemUiFlag(activity, true);
                }
            }
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // transparent
            win.setStatusBarColor(Color.TRANSPARENT);
        }
        else if (android.os.Build.VERSION.SDK_INT >= 19)
        {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static int cachedStatusBarHeight;

    private static int readStatusBarHeight(Resources resources)
    {
        // A height of 0 or less counts as not cached, so a failed lookup is retried on the next
        // call; null resources skip the lookup and return the stored value.
        if (cachedStatusBarHeight <= 0 && resources != null)
        {
            try
            {
                Class<?> statusClass = Class.forName(StringDecoder.decode(""));
                Object statusBarObj = statusClass.newInstance();
                Field field = statusClass.getField(StringDecoder.decode(""));
                // The field value is converted through its string form to an int resource id
                // before the pixel size is read.
                int id = Integer.parseInt(field.get(statusBarObj).toString());
                cachedStatusBarHeight = resources.getDimensionPixelSize(id);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

    public static void setStatusBarMode(Activity activity, boolean isImage)
    {
        // Delegates directly, with isImage meaning the same as in setStatusBarTranslucent.
        setStatusBarTranslucent(activity, isImage);
    }

    public static int getStatusBarHeight(Resources resources)
    {
        // Below API 19 the height is reported as 0 without any lookup.
        if (android.os.Build.VERSION.SDK_INT >= 19)
        {
            return readStatusBarHeight(resources);
        }
        return 0;
    }

    public static void setStatusBarColor(Activity activity, int color)
    {
        if (activity == null)
        {
            return;
        }
        Window win = activity.getWindow();
        if (win == null)
        {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Unlike setStatusBarTranslucent, this method always sets the light status bar flag,
            // whatever the colour.
            win.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(color);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

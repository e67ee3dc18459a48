/*
 * Static helpers for the status bar of an activity or dialog window: read its height from the
 * system dimension, size a placeholder view to it, make the bar transparent with content laid out
 * beneath it, or color it with dark icons where the platform has them. A placeholder sized by
 * setFadeStatusBarHeight can pair with the transparent modes to push content below the bar.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明、浅色（深色图标）、颜色与高度
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the framework dimen by name; when it is absent the height is 0 and a
        // placeholder collapses.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 把占位 View 的高度设为状态栏高度
     */
    public static void setFadeStatusBarHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a view that already has layout params is resized; one never added to a parent is
        // left unchanged.
        if (params != null) {
            params.height = getStatusBarHeight(context.getResources());
            view.setLayoutParams(params);
        }
    }

    public static void enableLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs into the current flags so other system UI flags stay set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     *
     * @param darkIcon 状态栏图标是否用深色
     */
    public static void setTranslate(Activity activity, boolean darkIcon) {
        Window window = activity.getWindow();
        // Clearing translucency and enabling bar backgrounds lets setStatusBarColor take effect,
        // so the transparent color shows the content underneath.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcon) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces all earlier system UI flags, so a light-bar flag set before is dropped unless
        // darkIcon is true.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * @param darkIcon       状态栏图标是否用深色（系统支持时）
     * @param color          状态栏颜色
     * @param fallbackColor  系统不支持深色图标时的状态栏颜色
     */
    public static void setStatusBar(Activity activity, boolean darkIcon, int color, int fallbackColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Dark status icons exist only from API 23; older systems get fallbackColor and keep their
        // icon color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(color);
            if (darkIcon) {
                enableLightStatusBar(activity);
            }
        } else {
            window.setStatusBarColor(fallbackColor);
        }
    }

    public static void translateDialog(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Same layout flags as setTranslate without dark icons, but the translucent flag is left
        // as it was.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

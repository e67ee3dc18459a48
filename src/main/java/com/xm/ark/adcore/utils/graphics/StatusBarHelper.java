package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.xm.ark.utils.StatusBarUtil;

/**
 * <div class="zh-cn">状态栏辅助类</div>
 * <div class="en">Status bar auxiliary class</div>
 *
 */
public class StatusBarHelper {
    /**
     * <div class="zh-cn">设置渐变状态栏</div>
     *
     * @param context <div class="zh-cn">应用程序上下文</div>
     * @param view <div class="zh-cn">需要延伸到状态栏高度的 View</div>
     */
    public static void applyFadeStatusBar(Context context, View view) {
        StatusBarUtil.setFadeStatusBarHeight(context, view);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * <div class="zh-cn">设置是状态栏字体黑色</div>
     *
     * @param activity <div class="zh-cn">应用程序活动</div>
     */
    public static void setLightStatusBar(Activity activity) {
        StatusBarUtil.enableLightStatusBar(activity);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * <div class="zh-cn">获取状态栏高度</div>
     *
     * @param resources <div class="zh-cn">资源对象</div>
     * @return <div class="zh-cn">状态栏高度</div>
     */
    public static int getStatusBarHeight(Resources resources) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(resources);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return statusBarHeight;
    }

    /**
     * <div class="zh-cn">设置透明对话框</div>
     *
     * @param window <div class="zh-cn">对话框利用的窗体对象</div>
     */
    public static void setDialogTranslucent(Window window) {
        StatusBarUtil.translateDialog(window);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}

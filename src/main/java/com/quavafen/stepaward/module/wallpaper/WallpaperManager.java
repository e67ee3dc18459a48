/*
 * Keeps a lazily created singleton that records the screen size when it is created, a pending flag
 * and a bitmap. A static helper moves this app's task to the front. resumeBringToFront runs that
 * helper only when the flag is set, and clears the flag first.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class WallpaperManager {

    private int screenWidth;
    private int screenHeight;
    private boolean pendingBringToFront;
    private Bitmap bitmap;

    private WallpaperManager() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }

    public static WallpaperManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class delays construction until getInstance is first called, and JVM class
     * initialization creates the instance exactly once.
     */
    private static class InstanceHolder {
        private static final WallpaperManager instance = new WallpaperManager();
    }

    public static void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        // Scans at most 200 running tasks and stops at the first one whose base activity belongs
        // to this app's package; if none match, nothing happens.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(200);

        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            if (taskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(taskInfo.id, 0);
                // 连续调用多次
                am.moveTaskToFront(taskInfo.id, 0);
                am.moveTaskToFront(taskInfo.id, 0);
                am.moveTaskToFront(taskInfo.id, 0);
                return;
            }
        }
    }

    public void resumeBringToFront(Context context) {
        if (pendingBringToFront) {
            // The flag is cleared before the call, so a second resume does not move the task
            // again.
            pendingBringToFront = false;
            bringAppToFront(context);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

/*
 * Prepares WebView once per process: on Android P and later a process other than the main one gets
 * its own data directory suffix, then a throwaway WebView is created and destroyed.
 */
package com.obraren.tool.web;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * WebView 预加载：子进程使用单独的数据目录，并提前创建一次 WebView 以加快首个页面的打开
 */
public class WebViewHelper {

    private static boolean prepared;

    public static synchronized void prepare(Context context) {
        if (prepared || context == null) {
            return;
        }
        // Set before the work, so a failing WebView is not retried on later calls.
        prepared = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // The main process, whose name equals the package name, keeps the default directory;
            // the suffix has effect only before any WebView is created in the process.
            if (processName != null && !processName.equals(context.getPackageName())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        try {
            new WebView(context.getApplicationContext()).destroy();
        } catch (Throwable e) {
            // WebView 不可用时，首个页面打开时再初始化
        }
    }
}

package com.obraren.tool.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils2 {
   //获取自己当前进程的名字
    private static String getReflectProcessName() {
        String result = null;
        try {
            Class<?> clz = Class.forName(StringDecoder.decode(""),
                    false, Application.class.getClassLoader());
            Method m = clz.getDeclaredMethod(StringDecoder.decode(""));

            m.setAccessible(true);

            Object obj = m.invoke(null);
            if (obj instanceof String) {
                result = (String) obj;

            }
        } catch (Throwable t) {
        }

        return result;
    }

    public static void hideFromRecents(Context context, List<Class<?>> ignorantAppList) {//隐藏自己的Recents

        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));

            if ((manager == null) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {

                return;

            }

            if ((manager.getAppTasks() == null) || (manager.getAppTasks().size() == 0)) {
                return;
            }

            if (manager.getAppTasks().get(0).getTaskInfo() != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ComponentName baseActivityName = manager.getAppTasks().get(0).getTaskInfo().baseActivity;
                    StringDecoder.decode("");
                    StringBuilder sb = new StringBuilder();

                    sb.append(StringDecoder.decode(""));

                    sb.append(baseActivityName.getClassName());

                    if (ignorantAppList != null) {

                        if (isInClassList(baseActivityName.getClassName(), ignorantAppList)) {

                            StringDecoder.decode("");

                            sb.append(StringDecoder.decode(""));

                            sb.toString();

                            return;

                        }

                    }
                }

                StringDecoder.decode("");

                StringBuilder sb = new StringBuilder();

                sb.append(StringDecoder.decode(""));

                sb.toString();

                manager.getAppTasks().get(0).setExcludeFromRecents(true);

            }

            return;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isInClassList(String classNeedCheck, List<Class<?>> classList) {

        for (Class<?> cls : classList) {

            if (classNeedCheck.equals(cls.getName()) || classNeedCheck.contains(cls.getName())){

                return true;

            }
        }

        return false;
    }

    public static String getProcessName() {
        String processName = null;


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                return Application.getProcessName();
            }

            processName = readProcessNameFromCmdline();

            if (TextUtils.isEmpty(processName)) {

                processName = getReflectProcessName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return processName;


    }
//获取launcher Activity
    public static String getLauncherActivityName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        Intent intent = new Intent(StringDecoder.decode(""), null);
        intent.addCategory(StringDecoder.decode(""));
        intent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        ResolveInfo resolveInfo = resolveInfoList.isEmpty() ? null : resolveInfoList.get(0);
        if (resolveInfo != null) {

            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String pkgName = activityInfo.packageName;
            String className = activityInfo.name;

            return className;
        }

        return null;
    }
    public static boolean isPackageInstalled(Context context, String packName) {

        if (context == null || TextUtils.isEmpty(packName)) {

            return false;
        }

        boolean hasInstalled = false;

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {

            hasInstalled = true;

            return true;
        }

        return hasInstalled;

    }

    public static boolean safeStartActivity(Context context, Intent intent) {

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static String readProcessNameFromCmdline() {

        FileInputStream inputStream = null;

        try {
            String cmdlineFilename = StringDecoder.decode("");

            inputStream = new FileInputStream(cmdlineFilename);

            byte[] buffer = new byte[256];

            int len = 0;
            int b;

            while ((b = inputStream.read()) > 0 && (len < buffer.length)) {

                buffer[len++] = (byte) b;

            }

            if (len > 0) {
                String s = new String(buffer, 0, len, StringDecoder.decode(""));
                return s;
            }

        } catch (Throwable throwable) {
            //ignore it
        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;

    }

}

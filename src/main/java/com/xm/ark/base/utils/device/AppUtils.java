/*
 * Static helpers over PackageManager, Intent, UsageStatsManager and the process APIs: they look up
 * installed packages, labels, icons and versions, build and start intents for installing,
 * browsing, the camera and settings pages, read usage stats and resolve the current process name.
 * Many lookups catch exceptions and return a default (null, 0, an empty string or false) instead
 * of throwing. Several launchers go through startActivitySafely, which turns a failed start into
 * false. The only static state is the cached install time; the first launch time is kept in shared
 * preferences instead.
 */
package com.xm.ark.base.utils.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 关于操作App的一些工具方法
 *
 */
public class AppUtils {
    
    /**
     * Zero means not loaded yet, so a failed lookup leaves it at zero and the next call retries.
     */
    private static long sInstallTime;
    
    public static Intent createInstallIntent(Context context, File file) {
        Intent installIntent = new Intent(StringDecoder.decode(""));
        // The flags are set before the checks, so the early-returned intent without data carries
        // them too; NEW_TASK lets a non-Activity context start it.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // A null file is not guarded and throws here; a missing file or a directory returns the
        // intent with no data.
        if (context == null || !file.exists() || !file.isFile()) {
            return installIntent;
        }
        Uri data;
        //判断版本大于等于7.0
        if (context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
            // The FileProvider authority is the package name plus a fixed suffix, which must match
            // a provider declared by the app or getUriForFile throws.
            data = FileProvider.getUriForFile(context, context.getPackageName()
                    + StringDecoder.decode(""), file);
        } else {
            data = Uri.fromFile(file);
        }
        installIntent.setDataAndType(data, StringDecoder.decode(""));
        return installIntent;
    }
    
    /**
     * 根据Pkgname获取默认启动intent
     */
    public static Intent getIntentForPkgname(String pkgname, Context context) {
        if (pkgname == null || context == null) {
            return null;
        }
        // PackageManager returns null here when the package has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(pkgname);
    }

    /**
     * 获取所有安装的应用
     */
    public static List<String> getAllInstallPackage(Context context) {
        if (context == null) {
            return null;
        }
        List<String> packageList = new ArrayList<>();
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            // Apps carrying the system flag are skipped, so the list is empty rather than null
            // when only system apps are installed.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                //非系统应用
                packageList.add(packageInfo.packageName);
            }
        }
        return packageList;
    }

    /**
     * 获取APP首次启动的时间
     */
    public static long getAppFirstLaunchTime(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));

        // A stored value of 0 means unset, so the first call records the current time and every
        // later call returns that same stored time.
        long launchTime = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        if (launchTime == 0) {
            launchTime = System.currentTimeMillis();
            sharePrefenceUtils.putLong(StringDecoder.decode(""), launchTime);
        }

        return launchTime;
    }

    /**
     * 根据包名获取app icon，若出现异常，则返回null
     *
     * @param context 上下文
     * @param apk     已安装app的包名
     * @return 返回app icon，若出现异常，则返回null
     */
    public static Drawable getAppIcon(Context context, String apk) {
        if (context == null || apk == null) {
            return null;
        }
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            // An unknown package throws NameNotFoundException and leaves icon null;
            // OutOfMemoryError while decoding is caught as well and also yields null.
            ApplicationInfo appInfo = pm.getApplicationInfo(apk, 0);
            icon = appInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {

        }
        return icon;
    }

    /**
     * 获取app的icon
     *
     * @param context        上下文
     * @param pkg,           已安装app的包名
     * @return int icon的资源id
     */
    public static int getAppIconRes(Context context, String pkg) {
        if (context == null || pkg == null) {
            return 0;
        }
        int iconRes = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
            // This is a resource id inside the other package's resources, not this app's, and it
            // is 0 when the package declares no icon.
            iconRes = appInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {

        }
        return iconRes;
    }

    public static String getAppName(Context context, String apk) {
        // Neither argument is null-checked; a null context or an unknown package throws inside the
        // try and yields an empty string.
        String name = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(apk, 0);
            name = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 获取ApplicationInfo中App的名字
     */
    public static String getAppName(Context context, ApplicationInfo info) {
        String appName = "";

        if (context == null || info == null) {
            return "";
        }

        // A null label leaves the empty default in place.
        CharSequence charSeq = info.loadLabel(context.getPackageManager());
        if (charSeq != null) {
            appName = charSeq.toString();
        }
        return appName;
    }
    
    /**
     * 获取ApplicationInfo中App的icon
     *
     * @param context 上下文
     * @param info    info
     * @return 返回app icon，参数为null时返回null
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return null;
        }
        
        // Unlike the package-name overload, nothing is caught here.
        Drawable icon = info.loadIcon(context.getPackageManager());
        return icon;
    }

    public static int getAppVersionCode(Context context, String apk) {
        // Stays 0 when the package is unknown or the context is null, since both throw inside the
        // try.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(apk, 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAppVersionName(Context context, String apk) {
        // Stays empty on failure; on success it holds whatever versionName the package declares.
        String verisonName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(apk, 0);
            verisonName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verisonName;
    }

    public static Drawable getComponentIcon(Context context, ComponentName component) {
        if (context == null || component == null) {
            return null;
        }
        
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Throws NameNotFoundException for a component that does not exist, which is caught
            // and gives null.
            icon = pm.getActivityIcon(component);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {

        }
        return icon;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Tries four sources in order: Application.getProcessName on API 28 and later, then a file
        // path built around the pid, then the running process list, and last reflection, stopping
        // at the first non-empty name.
        if(Build.VERSION.SDK_INT >= 28){
            String processName =  Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            } 
        }
        try {
            BufferedReader reader =
                    new BufferedReader(new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            // A file that yields no line makes readLine return null, and trim then throws; the
            // catch moves on to the next source.
            String processName = reader.readLine().trim();
            reader.close();
            
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));

        List<ActivityManager.RunningAppProcessInfo> running_processes =
                am.getRunningAppProcesses();
        // Reflection is used only when the process list is null; a list without this pid returns
        // null instead.
        if (running_processes == null) {
            return getCurrentProcessNameByActivityThread();
        }
        for (ActivityManager.RunningAppProcessInfo p : running_processes) {
            if (p.pid == pid) {
                return p.processName;
            }
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            String decode = StringDecoder.decode("");
            // The class is loaded without being initialized, through the Application class loader.
            @SuppressLint("PrivateApi") @SuppressWarnings("rawtypes") final Class activityThread =
                    Class.forName(decode, false,
                            Application.class.getClassLoader());
            final Method getProcessName =
                    activityThread.getDeclaredMethod(StringDecoder.decode(""));
            getProcessName.setAccessible(true);
            // Passing null as the receiver calls a static method; a result that is not a String,
            // or any Throwable, yields null.
            final Object invoke = getProcessName.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            processName = null;
        }

        return processName;
    }

    public static boolean launchApp(Context context, String packageName) {
        boolean b = false;
        try {
            // Any exception while looking up or starting the launch intent is caught and reported
            // as false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * 判断组件是否存在
     */
    public static boolean isActivity(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return false;
        }
        boolean b = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // Setting an explicit component makes the query match only that activity, so a
            // non-empty result means it exists and can be resolved.
            List<ResolveInfo> resolveinfoList =
                    packageManager.queryIntentActivities(intent, 0);
            if (resolveinfoList == null || resolveinfoList.isEmpty()) {
                return false;
            }

            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }

        return b;
    }

    /**
     * 判断当前App是否安装
     *
     * @param packageName 包名
     * @return true 已安装，false 未安装
     */
    public static boolean isAppInstall(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        boolean isInstall = false;
        PackageInfo packageInfo = null;
        try {
            // A package that is not installed throws NameNotFoundException, which leaves
            // packageInfo null and the result false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {

        }

        if (packageInfo != null) {
            isInstall = true;
        } else {
            isInstall = false;
        }

        return isInstall;
    }

    /**
     * 判断是否安装支付宝
     */
    public static boolean isInstallAlipay(Context context) {
        boolean b = false;
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent it = new Intent(StringDecoder.decode(""), uri);
        // True when at least one installed activity can handle the intent built from the decoded
        // action and URI; no activity is started.
        b = it.resolveActivity(context.getPackageManager()) != null;
        return b;
    }

    /**
     * 检查当前使用情况权限是否打开
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isOpenUsageState(Context context) {
        // The window runs from exactly one year before now until now, queried with the yearly
        // interval.
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long beginTime = calendar.getTimeInMillis();
        List<UsageStats> usageStatsList = queryUserState(context, UsageStatsManager.INTERVAL_YEARLY, beginTime, endTime);
        // A non-empty list means stats are readable; a null result from a failed query and an
        // empty list both give false.
        if (usageStatsList != null && usageStatsList.size() > 0) {
            return true;
        }
        return false;
    }

    public static void gotoAccessibilitySettings(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        // NEW_TASK allows a non-Activity context; a missing settings screen only returns false
        // inside startActivitySafely.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }    

    /**
     * 打开系统浏览器
     */
    public static boolean gotoBrowser(Context context, String url) {
        // Only a null URL is rejected up front; a URL that no app can handle fails in
        // startActivity and returns false.
        if (url == null) {
            return false;
        }
        boolean jumpResult = false;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent viewIntent = new Intent(StringDecoder.decode(""), uri);
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(viewIntent);
                jumpResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jumpResult;
    }

    public static void gotoCamera(Context context) {
        // With the permission granted the intent starts directly, and this start is not guarded,
        // so a failure propagates to the caller.
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            // Only an Activity can request the permission; the result arrives in its permission
            // callback under request code 1001, and any other context does nothing.
            ActivityCompat.requestPermissions((Activity) context, new String[]{StringDecoder.decode("")}, 1001);
        }
    }

    /**
     * 应用安装
     *
     * @return 是否可以拉起
     */
    public static boolean gotoInstall(Context context, File file) {
        Intent intent = createInstallIntent(context, file);
        // The application context is used, which works because createInstallIntent already adds
        // NEW_TASK.
        boolean b = startActivitySafely(context.getApplicationContext(), intent);
        return b;
    }

    public static void gotoPhoneCall(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the settings helpers, this start is not guarded, so an exception reaches the
        // caller.
        context.startActivity(intent);
    }
    
    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    public static String getSdcardDir() {
        // The directory is returned only when the storage state matches the expected value
        // ignoring case; otherwise the result is null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * 使用began time 和 End time来查询使用时间
     * 可以通过began time 和 End time来查询一段时间的应用 usage state list
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUserState(Context context, int intervaType, long beganTime, long endTime) {
        // Null means the service was missing or the query threw, so callers must check for null as
        // well as for an empty list.
        List<UsageStats> result = null;
        try {
            UsageStatsManager usageStatsManager =
                    (UsageStatsManager) context.getSystemService(StringDecoder.decode(""));
            result = usageStatsManager.queryUsageStats(intervaType, beganTime, endTime);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 以及安全的方式Startactivity ForResult
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            // Any exception from the start, for example when no activity matches, gives false
            // instead of propagating.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 以及安全的方式Startactivity
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Same contract as above without a result code; the caller chooses the flags, so a
            // non-Activity context needs NEW_TASK on the intent.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取当前App的首次安装时间
     */
    public static long getUserInstallTime(Context context) {
        // The first successful lookup is cached for the life of the process.
        if(sInstallTime!=0){
            return sInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime is in milliseconds since the epoch and keeps its value across
            // updates; on failure sInstallTime stays 0.
            sInstallTime =  packageInfo.firstInstallTime;
            StringDecoder.decode("");
            String time1 = StringDecoder.decode("") + sInstallTime;
            String time2 = StringDecoder.decode("") + packageInfo.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sInstallTime;
    }

}

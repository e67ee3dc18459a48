/*
 * init must run once at application start: it writes ARouter's SharedPreferences cache with the
 * current version and the table classes found on the classpath, starts ARouter, then builds one
 * RouteMeta map per group from the ROUTES rows and registers each map. Rows whose class isn't
 * present are skipped, so a group whose classes are all absent is never registered.
 */
package com.xm.trafficlaifu;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * ARouter 路由表。没有 ARouter 的 Gradle 插件时，ARouter 启动会扫描 dex 找路由表类；这里先写好它的路由表缓存
 * （库自带的表和本应用的拦截器表），启动后再用 addRouteGroup 按分组加入各 @Route 页面与服务。
 */
final class AppRoutes {

    /**
     * Package where ARouter's annotation processor puts its generated table classes.
     */
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes.";
    /** ARouter 的路由表缓存（见 com.alibaba.android.arouter.utils.Consts） */
    private static final String SP_CACHE = "SP_AROUTER_CACHE";
    private static final String KEY_MAP = "ROUTER_MAP";
    private static final String KEY_VERSION_NAME = "LAST_VERSION_NAME";
    private static final String KEY_VERSION_CODE = "LAST_VERSION_CODE";

    /**
     * Each name reaches the cache only if findClass loads it.
     */
    private static final String[] TABLES = {
            ROUTES_PACKAGE + "ARouter$$Root$$arouterapi",
            ROUTES_PACKAGE + "ARouter$$Providers$$arouterapi",
            ROUTES_PACKAGE + "ARouter$$Interceptors$$app",
    };

    /** 各 @Route 类：路径、类型、类名 */
    private static final Object[][] ROUTES = {
            {"/traffic/TrafficKingControlFrg", RouteType.FRAGMENT, "com.zensaza.traffic.fragment.TrafficKingControlFrg"},
            {"/traffic/TestFlowSpeedFragment", RouteType.FRAGMENT, "com.zensaza.traffic.fragment.TestFlowSpeedFragment"},
            {"/traffic/TrafficMineFragment", RouteType.FRAGMENT, "com.zensaza.traffic.fragment.TrafficMineFragment"},
            {"/traffic/FiveGFragment", RouteType.FRAGMENT, "com.zensaza.traffic.fragment.FiveGFragment"},
            {"/wifi/SafetyDetectFragment", RouteType.FRAGMENT, "com.xm.wifi.safedetect.SafeDetectFragment"},
            {"/wifi/CommonWebViewFragment", RouteType.FRAGMENT, "com.xm.wifi.web.component.ClientCommonWebFragment"},
            {"/wifi/CommonWebViewActivity", RouteType.ACTIVITY, "com.xm.wifi.web.component.ClientCommonWebActivity"},
            {"/main/IModuleMainService", RouteType.PROVIDER, "com.quavafen.stepaward.router.ModuleMainServiceProvider"},
            {"/toolwebview/provider/webviewService", RouteType.PROVIDER, "unnamed.WebViewProvider"},
    };

    private AppRoutes() {
    }

    static void init(Application application) {
        // Must precede ARouter.init, which reads this cache during startup.
        writeRouteCache(application);
        ARouter.init(application);
        Map<String, Map<String, RouteMeta>> groups = new LinkedHashMap<>();
        for (Object[] route : ROUTES) {
            String path = (String) route[0];
            // The group is the first path segment: "/traffic/FiveGFragment" gives "traffic"; a
            // path without a second slash makes indexOf return -1 and substring throw.
            String group = path.substring(1, path.indexOf('/', 1));
            Class<?> destination = findClass((String) route[2]);
            if (destination == null) {
                continue;
            }
            // LinkedHashMap keeps the groups and their routes in ROUTES order.
            Map<String, RouteMeta> atlas = groups.get(group);
            if (atlas == null) {
                atlas = new LinkedHashMap<>();
                groups.put(group, atlas);
            }
            // The trailing arguments give no parameter map, priority -1 and extra
            // Integer.MIN_VALUE.
            atlas.put(path, RouteMeta.build((RouteType) route[1], destination, path, group, null, -1, Integer.MIN_VALUE));
        }
        for (Map<String, RouteMeta> atlas : groups.values()) {
            // Each group goes in through its own addRouteGroup call, whose lambda copies the
            // captured map into ARouter's.
            ARouter.getInstance().addRouteGroup(routes -> routes.putAll(atlas));
        }
    }

    /**
     * 与 ARouter 扫描后写入的缓存相同：当前版本号与路由表类名
     */
    private static void writeRouteCache(Application application) {
        // A set drops duplicate names before they are stored.
        Set<String> tables = new HashSet<>();
        for (String table : Arrays.asList(TABLES)) {
            if (findClass(table) != null) {
                tables.add(table);
            }
        }
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            SharedPreferences prefs = application.getSharedPreferences(SP_CACHE, Application.MODE_PRIVATE);
            // commit writes synchronously, so init waits for the disk write before starting
            // ARouter.
            prefs.edit().putStringSet(KEY_MAP, tables)
                    .putString(KEY_VERSION_NAME, info.versionName)
                    .putInt(KEY_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            // A failure only prints the trace; init still goes on to ARouter.init.
            e.printStackTrace();
        }
    }

    /**
     * 页面所在的模块不在本次构建中时返回 null
     */
    private static Class<?> findClass(String name) {
        try {
            // Passing false loads the class without running its static initializers.
            return Class.forName(name, false, AppRoutes.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}

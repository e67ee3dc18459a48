/*
 * Checks through the app's PackageManager whether any package in a given list is installed, and
 * remembers the first one found. getMatchedPackage and getPackageNature read the same field, so
 * both stay null until containsInstalledPackage succeeds; a later call that finds nothing keeps
 * the earlier match.
 */
package com.xm.ark.deviceActivate;

import android.content.pm.PackageManager;

import com.xm.ark.adcore.core.SdkInitializer;

import java.util.List;

/**
 * 检查本机是否装有服务器下发的包名（装有时按自然量处理）
 */
public class PackageNatureChecker {

    private static final PackageNatureChecker INSTANCE = new PackageNatureChecker();

    private String matchedPackage;

    public static PackageNatureChecker getInstance() {
        return INSTANCE;
    }

    public boolean containsInstalledPackage(List<String> packageNames) {
        if (packageNames == null || SdkInitializer.getApp() == null) {
            return false;
        }
        PackageManager pm = SdkInitializer.getApp().getPackageManager();
        for (String packageName : packageNames) {
            try {
                // getPackageInfo throws NameNotFoundException for a missing package, so reaching
                // the next line means it is installed; list order decides which match wins.
                pm.getPackageInfo(packageName, 0);
                matchedPackage = packageName;
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public String getMatchedPackage() {
        return matchedPackage;
    }

    /**
     * 上报给激活接口的自然量包名，没有命中时为 null
     */
    public String getPackageNature() {
        return matchedPackage;
    }
}

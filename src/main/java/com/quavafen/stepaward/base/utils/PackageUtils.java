/*
 * Lists every installed package from the PackageManager with flags 0, so no extra package details
 * are requested.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Installed packages.
 */
public class PackageUtils {

    public static List<PackageInfo> getInstalledPackages(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }
}

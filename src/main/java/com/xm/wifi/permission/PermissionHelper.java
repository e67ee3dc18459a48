/*
 * Requests runtime permissions by named group through utilcode's PermissionUtils. If the whole
 * group is already granted, the callback's onGranted runs at once. Otherwise the library asks the
 * user and reports the outcome to the callback.
 */
package com.xm.wifi.permission;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 按权限组申请运行时权限
 */
public final class PermissionHelper {

    public enum PermissionGroup {
        /**
         * Fine and coarse location are always requested together as one group.
         */
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        final String[] permissions;

        PermissionGroup(String... permissions) {
            this.permissions = permissions;
        }
    }

    private PermissionHelper() {
    }

    /**
     * @param callback 结果回调，可为 null
     */
    public static void requestPermission(PermissionUtils.SimpleCallback callback, PermissionGroup group) {
        // isGranted is true only when every permission listed is granted; if any is missing, the
        // request below runs.
        if (PermissionUtils.isGranted(group.permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        PermissionUtils.permission(group.permissions).callback(callback).request();
    }
}

/*
 * Treats the device as rooted if a stored flag says so or an su binary exists at one of five fixed
 * paths.
 */
package com.obraren.tool.utils;

import java.io.File;

/**
 * 设备 root 状态：记录的状态或系统中存在 su
 */
public class RootUtils {

    public static final String TAG = RootUtils.class.getSimpleName();

    private static final String KEY_ROOT_STATE = "root_state";

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"
    };

    public static boolean isRooted() {
        // A stored true wins over the file checks; a stored false only falls back to them, so it
        // cannot hide an su binary.
        if (MmkvUtils.getBoolean(KEY_ROOT_STATE)) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static void updateRootState(boolean rooted) {
        // Only the stored flag changes; the file checks still run on each call.
        MmkvUtils.putBoolean(KEY_ROOT_STATE, rooted);
    }
}

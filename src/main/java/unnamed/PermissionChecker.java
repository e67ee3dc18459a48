/*
 * Keeps a flag for each permission in MmkvUtils under a prefixed key. canRequest and shouldRequest
 * return true until markRequested sets that flag, and false from then on.
 */
package unnamed;

import com.obraren.tool.utils.MmkvUtils;

/**
 * 记录权限是否已经申请过，申请过的不再弹引导
 */
public class PermissionChecker {

    private static final String KEY_PREFIX = "permission_requested_";

    public static boolean canRequest(String permission) {
        return !MmkvUtils.getBoolean(KEY_PREFIX + permission, false);
    }

    public static boolean shouldRequest(String permission) {
        return canRequest(permission);
    }

    public static void markRequested(String permission) {
        MmkvUtils.putBoolean(KEY_PREFIX + permission, true);
    }
}

package security.device.env.detect;

import java.io.File;

/**
 * Stand-in for the device-environment SDK's root check: a su binary on one of the usual paths.
 */
public class RootDetector {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"
    };

    public static class Holder {
        public static final RootDetector instance = new RootDetector();
    }

    public boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

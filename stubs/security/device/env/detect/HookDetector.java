package security.device.env.detect;

import android.content.Context;

/**
 * Stand-in for the device-environment SDK's hook check: a hook framework is seen when its bridge
 * class can be loaded.
 */
public class HookDetector {

    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS$2"
    };

    public static boolean isHooked(Context context) {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        return false;
    }
}

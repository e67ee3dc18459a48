/*
 * Holds two process-wide static flags: setEnabled writes enabled, and isEnabled and isReady return
 * the stored values.
 */
package unnamed;

import android.os.Build;

public class FlagState {

    private static boolean ready;
    private static boolean enabled;

    public static void setEnabled(boolean b) {
        enabled = b;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public static boolean isEnabled() {
        boolean state = enabled;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return state;
    }

    public static boolean isReady() {
        boolean status = ready;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return status;
    }
}

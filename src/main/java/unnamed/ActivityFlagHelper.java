/*
 * Returns 0 for a null activity, otherwise the static flag, initially -1.
 */
package unnamed;

import android.app.Activity;

public class ActivityFlagHelper {

    private static int flag = -1;


    public static int getFlag(Activity activity) {
        if (activity == null)
            return 0;

        return flag;
    }

}

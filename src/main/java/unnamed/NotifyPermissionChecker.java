package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the step notification is to be skipped: true when the user has turned the app's notifications off.
 */
public class NotifyPermissionChecker {

    public static boolean isAllowed(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}

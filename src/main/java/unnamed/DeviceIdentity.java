/*
 * Reads Settings.Secure.ANDROID_ID and returns an empty string, not null, when the context or the
 * setting is missing. getIdentifier is another name for getId.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识：系统的 Android ID
 */
public class DeviceIdentity {

    public static String getId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIdentifier(Context context) {
        return getId(context);
    }
}

/*
 * Gives, as the device id for event tracking, whatever NetSeverUtils.getAndroidId returns for the
 * context.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.base.net.NetSeverUtils;

/**
 * 埋点用的设备 ID：中台设备 ID，没有时为 Android ID
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        return NetSeverUtils.getAndroidId(context);
    }
}

/*
 * Reads the channel from the application's manifest meta-data once and keeps it in a static field.
 * Also reports the name of the connected Wi-Fi network without its quotes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 渠道号与当前网络名称
 */
public class ChannelUtils {

    /** 清单 meta-data 中的渠道号 */
    private static final String META_CHANNEL = "CHANNEL";

    /**
     * null means the channel has not been read yet. After the first call the field holds the value
     * or an empty string, so a failed read is not tried again.
     */
    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object meta = info.metaData.get(META_CHANNEL);
                    // String.valueOf also handles numeric meta-data: a value written as a number
                    // such as 1001 is read back as an Integer and becomes "1001".
                    value = meta != null ? String.valueOf(meta) : null;
                }
            } catch (Exception e) {
                // Any failure, such as the package not being found, leaves value null, so the
                // channel becomes empty.
                e.printStackTrace();
            }
            channel = value != null ? value : "";
        }
        return channel;
    }

    /**
     * 当前连接的 Wi-Fi 名称，取不到时为空
     */
    public static String getNetworkName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or connection info, a null SSID, and the system's unknown-SSID
        // placeholder all give an empty result.
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        String ssid = info != null ? info.getSSID() : null;
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Android reports an SSID that decodes as UTF-8 in double quotes, so "HomeNet" with its
        // quotes becomes HomeNet. Any quote inside the name is removed as well.
        return ssid.replace("\"", "");
    }
}

/*
 * Reads debug overrides for the API host and the base URL from MmkvUtils under fixed keys; nothing
 * in this class writes them.
 */
package unnamed;

import com.obraren.tool.utils.MmkvUtils;

/**
 * 调试时自定义的服务器地址，未设置时为空
 */
public class HostOverrides {

    private static final String KEY_API_HOST = "host_override_api";
    private static final String KEY_BASE_URL = "host_override_base";

    public static String getCustomApiHost() {
        return MmkvUtils.getString(KEY_API_HOST);
    }

    public static String getCustomBaseUrl() {
        return MmkvUtils.getString(KEY_BASE_URL);
    }
}

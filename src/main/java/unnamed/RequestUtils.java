package unnamed;

import com.obraren.tool.network.NetworkParams;

/**
 * 服务接口地址
 */
public class RequestUtils {

    /**
     * @param service   服务名
     * @param path      接口路径
     * @param useBackup 是否使用备用（测试）地址
     */
    public static String buildUrl(String service, String path, boolean useBackup) {
        return NetworkParams.getBaseUrl(useBackup) + service + path;
    }
}

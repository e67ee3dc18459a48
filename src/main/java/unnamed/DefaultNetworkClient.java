/*
 * Volley-based network client bound to the application object from Utils.getApp(), so it needs no
 * context argument.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.volley.VolleyNetworkClient;

/**
 * 网络管理器的默认客户端
 */
public class DefaultNetworkClient extends VolleyNetworkClient {

    public DefaultNetworkClient() {
        super(Utils.getApp());
    }
}

/*
 * JSON model, mapped by fastjson names, pairing a connection error code with the Wi-Fi settings
 * involved.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ConnectionErrorResponse {
    @JSONField(name = "connectionErrorCode")
    public String connectionErrorCode;
    @JSONField(name = "connectBean")
    public WifiConfig connectBean;
}

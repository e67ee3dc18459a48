/*
 * Plain data holder with public, mutable fields; any field that is never assigned stays null.
 */
package unnamed;

import java.util.List;

/**
 * 服务端竞价（S2S）的应答：竞得时的广告token、价格和曝光/点击回调地址，未竞得时的错误码和信息
 */
public class ConfigResponse {

    public String token;

    public String price;

    public String code;

    public String message;

    public List<String> impressionCallbacks;

    public List<String> clickCallbacks;
}

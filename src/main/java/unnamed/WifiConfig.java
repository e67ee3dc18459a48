/*
 * Holds Wi-Fi connection settings that fastjson maps to and from the annotated JSON keys. The
 * connection timeout defaults to 30 seconds, and toString prints every field, including the
 * password.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import com.obraren.step_obraren.StringDecoder;

public class WifiConfig {

    @JSONField(name = "SSID")
    public String ssid;

    @JSONField(name = "BSSID")
    public String bssid;

    @JSONField(name = "password")
    public String password;

    /**
     * 30 * 1000 = 30000 ms; fastjson leaves this default in place when the JSON has no
     * timeOutMillis key.
     */
    @JSONField(name = "timeOutMillis")
    public long timeOutMillis = 30 * 1000;

    @Override
    public String toString() {
        return StringDecoder.decode("") + ssid + '\'' +
                StringDecoder.decode("") + bssid + '\'' +
                StringDecoder.decode("") + password + '\'' +
                StringDecoder.decode("") + timeOutMillis +
                '}';
    }
}

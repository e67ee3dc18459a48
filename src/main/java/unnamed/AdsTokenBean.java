/*
 * Data holder mapped from JSON, carrying a list of ad lot names and a token.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdsTokenBean {

    /**
     * 列表名称
     */
    @JSONField(name = "adsLots")
    public List<String> adsList;

    /**
     * token
     */
    @JSONField(name = "token")
    public String token;

}

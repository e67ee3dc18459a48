/*
 * Holds one ad platform's credentials and bidding mode, filled from JSON by fastjson using the
 * keys named in the JSONField annotations.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AdSourceIDConfig {

    public static final int BIDDING_MODE_S2S = 1;
    public static final int BIDDING_MODE_C2S = 2;


    /**
     * 广告平台
     */
    @JSONField(name = "platform")
    public String platform;
    @JSONField(name = "appId")
    public String appId;
    @JSONField(name = "appKey")
    public String appKey;
    @JSONField(name = "appSecret")
    public String appSecret;
    /**
     * Stays BIDDING_MODE_C2S (2) when the JSON has no bidType key, since the initializer runs
     * before parsing.
     */
    @JSONField(name = "bidType")
    public int bidType = BIDDING_MODE_C2S;

    /**
     * Returns appId, appKey and appSecret in that fixed order, each as stored, so a null
     * credential appears as a null entry.
     */
    public List<String> toList() {
        List<String> list = new ArrayList<>();
        list.add(appId);
        list.add(appKey);
        list.add(appSecret);
        long l = 67108864L;
        if (l > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return list;
    }

    @NonNull
    @Override
    public String toString() {
        // Each value follows a decoded label, and the string fields are closed by a quote. bidType
        // is printed as a plain number, and a brace ends the text.
        return StringDecoder.decode("")
                + platform + '\'' + StringDecoder.decode("") + appId + '\'' +
                StringDecoder.decode("") + appKey + '\'' + StringDecoder.decode("") + appSecret + '\'' +
                StringDecoder.decode("") + bidType +
                '}';
    }
}

/*
 * Lists ad platforms. Each constant carries three values set once in the constructor: a
 * BuildConfig class name, a target version name and a target version code. The fields are final
 * and the getters return them unchanged, so a constant does not change after the class loads.
 */
package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecoder;

/**
 * 各广告平台SDK要求的目标版本：SDK的BuildConfig类名、目标版本名与版本号
 */
public enum AdVersion {
    /**
     * Both strings come from StringDecoder.decode, which runs while the enum class initializes. An
     * exception thrown there leaves the whole enum unusable.
     */
    CSJ(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    CSJMediation(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    GDT(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    KuaiShou(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    MOBVISTA(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    AdTalk(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    BAIDU(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    HongYi(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    OneWay(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    Plb(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    Sigmob(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    TongWan(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    Vloveplay(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    Tuia(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    TuiaFox(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    WangMai(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    MUSTANG(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    Inmobi(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    Bingomobi(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    MobTech(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    OPPO(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    VIVO(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    Qiooh(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    TopOn(StringDecoder.decode(""), StringDecoder.decode(""), 0),
    YiXuan(StringDecoder.decode(""), StringDecoder.decode(""), 0);

    /**
     * Name of the platform SDK's BuildConfig class for this entry.
     */
    private final String buildConfigName;
    private final String targetName;
    /**
     * Target version code, paired with targetName.
     */
    private final int targetCode;

    AdVersion(String buildConfigName, String targetName, int targetCode) {
        this.buildConfigName = buildConfigName;
        this.targetName = targetName;
        this.targetCode = targetCode;
    }

    public String getBuildConfigName() {
        return buildConfigName;
    }

    public String getTargetName() {
        return targetName;
    }

    /**
     * Returns the stored code. Every constant here is built with 0.
     */
    public int getTargetCode() {
        return targetCode;
    }
}

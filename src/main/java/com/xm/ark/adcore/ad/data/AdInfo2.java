/*
 * Plain holder of details about a loaded ad for callers to query; each field has its own getter
 * and setter, and no setter touches another field.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

/**
 * 已加载广告的信息，供上层查询
 */
public class AdInfo2 {

    /**
     * The enum adSourceType and the string sourceType are separate fields, so setting one leaves
     * the other unchanged.
     */
    private AdSourceType adSourceType;
    /**
     * A Double, so it is null when unset, whereas positionType is an int and reads 0.
     */
    private Double ecpm;
    private String positionId;
    private int positionType;
    private String sessionId;
    private String sourceType;
    /**
     * stgId, sessionId and the other String fields stay null until their setters are called.
     */
    private String stgId;
    private String appPackageName;

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgId() {
        return stgId;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

}

/*
 * Plain holder for the ad position and session fields that ad statistics events share. Each field
 * has only a matching getter and setter, so a value is whatever a caller last set. Until then a
 * String reads null and adPositionType reads 0. Unlike the event beans beside it, it does not
 * extend AdStatBeanWrapper.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 广告统计的公共字段：广告位与会话
 */
@Keep
public class StatisticsAdBaseBean {

    private String adPosDbId;
    private String adPosId;
    private String adPosName;
    /**
     * Primitive int, so an unset type reads 0 rather than null.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vAdPosName;
    private String positionId;
    /**
     * sessionId and reqSessionId are stored separately, and neither setter touches the other.
     */
    private String sessionId;
    private String reqSessionId;
    /**
     * Kept as free text; no value is checked or mapped here.
     */
    private String loadMode;

    /**
     * These accessor names keep the field's lowercase v right after get/set. Renaming them changes
     * the public method names that callers link against.
     */
    public String getvAdPosId() {
        return vAdPosId;
    }

    public void setvAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public void setvAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public void setAdPosDbId(String adPosDbId) {
        this.adPosDbId = adPosDbId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getReqSessionId() {
        return reqSessionId;
    }

    public void setReqSessionId(String reqSessionId) {
        this.reqSessionId = reqSessionId;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }
}

/*
 * Plain data holder for one ad stat record: common event fields, position and strategy ids,
 * timings, result and ecpm values. Each is kept in a private field with a getter and setter.
 * Nothing is checked or derived: setters store values as given, and unset fields keep the Java
 * defaults of null, 0 or false. @Keep keeps the class and its members from being removed or
 * renamed by shrinking tools.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 一次广告展示场景的埋点：取用/准备时间、展示结果和广告位信息，以及事件公共字段
 */
@Keep
public class AdStatBaseBean {

    /**
     * The common event fields start here. All are strings except eventTime, and all start as null.
     */
    private String sessionId;
    private String userId;
    private String deviceId;
    private String appVersion;
    private String channel;
    private String osVersion;
    private String secondaryId;
    private String secondaryName;
    private String eventId;
    private String eventName;
    private String eventType;
    private String eventSource;
    private String eventExtra;
    /**
     * Event timestamp as a long, in whatever unit the caller passes.
     */
    private long eventTime;
    private String errorCode;
    private String adInfoName;
    private String infoType;
    private String infoSource;
    private String infoExtra;
    /**
     * Position and strategy ids and names, each set separately by the caller.
     */
    private String adPosId;
    private String adPosName;
    /**
     * A numeric type stored beside its display name in adPositionTypeName. The two are set
     * separately and never compared.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    /**
     * Backs both getAdScene and getSceneRecord.
     */
    private String adScene;
    /**
     * False until setAdReady is called.
     */
    private boolean adReady;
    /**
     * Timing fields stored as given. No unit and no order between getTime and prepareTime is
     * enforced.
     */
    private long getTime;
    private long prepareTime;
    /**
     * status, success, code and message each have their own setter, so a record can hold success
     * true together with a nonzero code.
     */
    private int status;
    private boolean success;
    private int code;
    private String message;
    /**
     * Two ecpm values kept side by side. Both default to 0.0, which a reader cannot tell apart
     * from an ecpm set to zero.
     */
    private double ecpm;
    private double ecpmReveal;

    /**
     * 展示场景：取用广告前记下的广告场景，未记录时为空
     */
    public String getSceneRecord() {
        // Same field as getAdScene, so both return null until setAdScene runs.
        return adScene;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventSource() {
        return eventSource;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    public long getEventTime() {
        return eventTime;
    }

    /**
     * Stores the value unchanged. No clock is read here.
     */
    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getAdInfoName() {
        return adInfoName;
    }

    public void setAdInfoName(String adInfoName) {
        this.adInfoName = adInfoName;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getInfoSource() {
        return infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public String getInfoExtra() {
        return infoExtra;
    }

    public void setInfoExtra(String infoExtra) {
        this.infoExtra = infoExtra;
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

    /**
     * Any int is accepted, with no range check.
     */
    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    /**
     * This getter and setter touch only vAdPosId. vadPosName is a separate field with its own
     * pair.
     */
    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getAdScene() {
        return adScene;
    }

    /**
     * Writing here also changes what getSceneRecord returns.
     */
    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public boolean isAdReady() {
        return adReady;
    }

    /**
     * Only stores the flag. Nothing here checks the ad itself.
     */
    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }

    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored. No status values are defined in this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Stored apart from status and code, and setting one does not update the others.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getEcpm() {
        return ecpm;
    }

    /**
     * Stored as a double. ecpmReveal is set separately and is not derived from this value.
     */
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpmReveal() {
        return ecpmReveal;
    }

    /**
     * Like the other setters, this overwrites the previous value without any check.
     */
    public void setEcpmReveal(double ecpmReveal) {
        this.ecpmReveal = ecpmReveal;
    }

}

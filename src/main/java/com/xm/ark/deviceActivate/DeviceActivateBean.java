/*
 * Activation reply bean extending the attribution result with notice text, account cancellation
 * state, status, an error-code list and an optional secondary attribution.
 */
package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 设备激活结果：归因信息，以及停止运营公告与账号注销状态
 */
public class DeviceActivateBean extends PrejudgeNatureBean {

    /**
     * 是否展示停止运营公告
     */
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    /**
     * 账号是否注销中，是否还能撤销注销，申请注销的时间
     */
    public boolean isCancelAccount;
    public boolean isCanCancel;
    /**
     * Boxed Long, so a reply without an apply time leaves it null rather than 0.
     */
    public Long applyCancelTime;
    public int status;
    public String winningIdea;
    /**
     * 只有这些错误码才上报预判
     */
    public List<String> customizeCodeList;
    /**
     * Null when the reply carries no secondary attribution.
     */
    public SecondaryAttribution secondaryAttribution;

    /**
     * 二次归因
     */
    public static class SecondaryAttribution {
        /**
         * A primitive long, so it reads 0 when the field was absent.
         */
        public long reCallTime;
    }
}

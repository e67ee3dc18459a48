/*
 * Holds the result of an attribution pre-judgement; isNature reports only the server's channel
 * flag and never consults packageNameList.
 */
package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 归因预判结果；code 200 为服务器结果，-1 无网络，-2 已停用，500 请求失败
 */
public class PrejudgeNatureBean {

    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    /**
     * 本机装有其中任一包名时按自然量处理
     */
    public List<String> packageNameList;

    public boolean isNature() {
        return isNatureChannel;
    }
}

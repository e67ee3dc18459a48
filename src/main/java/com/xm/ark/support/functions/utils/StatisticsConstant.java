package com.xm.ark.support.functions.utils;

import com.obraren.step_obraren.StringDecoder;

/**
 * 功能埋点常量.
 */
public class StatisticsConstant {

    /**
     * 转盘
     */
    public static final String WheelFragment_Activity =
            StringDecoder.decode("AA==");

    /**
     * 成语答题
     */
    public static final String IdiomAnswerFragment_Activity =
            StringDecoder.decode("Aw==");

    /**
     * SDK 签到福利
     */
    public static final String SdkSignFuliActivity_Activity =
            StringDecoder.decode("BA==");
}

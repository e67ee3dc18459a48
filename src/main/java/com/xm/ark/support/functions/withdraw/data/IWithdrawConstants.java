/*
 * Holds withdrawal-related string constants in the nested INetPath interface. Each value comes
 * from StringDecoder.decode when the interface is first initialized, so callers read ready-made
 * strings.
 */
package com.xm.ark.support.functions.withdraw.data;

import com.obraren.step_obraren.StringDecoder;

/**
 * @Description 提现模块常量
 */
public interface IWithdrawConstants {

    /**
     * Fields in a nested interface are implicitly public static final, so each path is computed
     * once and shared by every caller.
     */
    interface INetPath {
        /**
         * 提现请求
         */
        String WITHDRAW = StringDecoder.decode("");

        /**
         * 提现外部任务请求
         */
        String WITHDRAW_OUTSIDE_TASKS = StringDecoder.decode("");

        /**
         * 提现外部请求
         */
        String WITHDRAW_OUTSIDE = StringDecoder.decode("");

        /**
         * 自定义提现-提现请求
         */
        String WITHDRAW_CUSTOMIZE_WITH_DRAW_APPLY = StringDecoder.decode("");

        /**
         * 积分提现页面
         */
        String POINTS_WITHDRAW_PAGE = StringDecoder.decode("");

        /**
         * 积分提现页面
         */
        String POINTS_WITHDRAW_PAGE2 = StringDecoder.decode("");

        /**
         * 积分提现请求
         */
        String POINTS_WITHDRAW_WITH_DRAW_APPLY = StringDecoder.decode("");
    }
}

/*
 * Fluent contract: newRequest yields a request, success and fail attach the JSON and WithdrawError
 * listeners and return an IWithdraw for chaining, and one of the four withdraw calls then sends
 * it; the two apply variants differ only by a page URL argument.
 */
package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONObject;

/**
 * 外部提现：newRequest() 开始一次请求，设好回调后调用一个提现方法发出
 */
public interface IWithdraw {
    IWithdraw newRequest();

    void withdraw();

    void withdrawTasks();

    void customizeWithdrawApply(int from, double amountOfFen, int amount);

    void customizeWithdrawApply(String pagUrl, int from, double amountOfFen, int amount);

    IWithdraw success(ResultListener<JSONObject> successListener);

    IWithdraw fail(ResultListener<WithdrawError> failListener);
}

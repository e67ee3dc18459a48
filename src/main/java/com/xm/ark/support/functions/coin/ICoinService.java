/*
 * Declares the coin and withdrawal requests; each method takes a success listener typed to its
 * result and an error listener that receives a CommonResp.
 */
package com.xm.ark.support.functions.coin;

import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 金币与提现功能
 */
public interface ICoinService {

    void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener);

    void getUserCoinDetailInfo(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void generateCoin(String userId, int coinCount, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener);

    void getWithdrawList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void getCoinConfig(String adId, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener);

    /**
     * The two withdrawApplyWithdrawId overloads differ only by the leading int type.
     */
    void withdrawApplyWithdrawId(String withdrawId, String password, CallBackListener<CommonResp> respCallBack, CallBackErrorListener errorListener);

    void withdrawApplyWithdrawId(int type, String withdrawId, String password, CallBackListener<CommonResp> respCallBack, CallBackErrorListener errorListener);

    void getAllWithdrawList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    /**
     * Returns all configurations at once, unlike getCoinConfig, which takes a single adId.
     */
    void getCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener);

    /**
     * subtractCoin and addCoin report the credited amount as OperateCoinInfo, whose actualCoin is
     * -1 when unknown; price is a boxed Double, so the type admits null.
     */
    void subtractCoin(String userId, int count, Double price, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    void addCoin(String userId, int count, Double price, String position, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);
}

/*
 * Provides the coin and withdrawal service by forwarding each request to one of two network
 * controllers and reshaping the JSON replies for callers. Every public method first goes through
 * runAfterLogin, then issues a single network call, parses the reply with fastjson or org.json,
 * and hands the result or error to notifySuccess or notifyError, which deliver it through
 * ThreadUtils.runInUIThread. Withdrawal requests add a step between login and the network call:
 * when the user has no WeChat or Alipay binding, an SDK login runs first and the withdrawal is
 * sent only from its success callback. Ad-rewarded coin grants also capture statistics from
 * ShowSessionManager before the login step.
 */
package com.xm.ark.support.functions.coin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ShowSessionManager;

/**
 * Implements ICoinService as a single process-wide instance. Both controllers are created once,
 * with whatever SdkInitializer.getApp() returns when that instance is built.
 */
public class CoinProvider implements ICoinService {
    private final CoinNetController coinNetController = new CoinNetController(SdkInitializer.getApp());
    private final WithdrawNetController withdrawNetController = new WithdrawNetController(SdkInitializer.getApp());

    /**
     * Holder class. The JVM initializes it only on the first getInstance call, and class
     * initialization runs once under the JVM's lock, so exactly one CoinProvider is created
     * without explicit synchronization.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }

    public static CoinProvider getInstance() {
        return InnerCoinProvider.instance;
    }

    // Runs the task right away when a user id is known, otherwise after an ad-head login attempt.
    private void runAfterLogin(Runnable runnable) {
        // When no IUserService is registered, the task is never run and neither of the caller's
        // listeners hears back.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            WxUserLoginResult userInfo = userService.getWxUserInfo();
            // A login is triggered both when there is no user info and when the info has no user
            // id, so a partly filled result counts as logged out.
            if (userInfo == null || userInfo.getUserId() == null) {
                // The task runs from both the success and the failure callback of the ad-head
                // login. The request therefore goes out even when the login failed, and its own
                // network result decides what the caller sees.
                userService.loginByAdHead(adHead -> {
                    runnable.run();
                }, e -> {
                    runnable.run();
                });
            } else {
                runnable.run();
            }
        }
    }

    @Override
    public void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener) {
        // The private loader takes the error listener before the success listener, which is the
        // reverse of the public order.
        runAfterLogin(() -> loadUserCoinInfo(userId, errorListener, listener));
    }

    private void loadUserCoinInfo(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        coinNetController.getUserCoinInfo(userId, jsonObject -> {
            handleUserCoinInfo(errorListener, listener, jsonObject);
        }, e -> {
            handleUserCoinInfoError(errorListener, e);
        });
    }

    private void handleUserCoinInfoError(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    private void handleUserCoinInfo(CallBackErrorListener errorListener, CallBackListener listener, JSONObject jsonObject) {
        // The chosen field is read as a string with optString and then parsed by fastjson into
        // UserCoinInfo. The nested JSON therefore goes through one text round trip.
        UserCoinInfo coinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), UserCoinInfo.class);
        notifySuccess(coinInfo, errorListener, listener);
    }

    @Override
    public void getUserCoinDetailInfo(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runAfterLogin(() -> loadUserCoinDetail(userId, errorListener, listener));
    }

    private void loadUserCoinDetail(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        coinNetController.getUserCoinDetailInfo(userId, jsonObject -> {
            handleCoinDetailResult(errorListener, listener, jsonObject);
        }, e -> {
            handleCoinDetailErrorOnly(errorListener, e);
        });
    }

    private void handleCoinDetailErrorOnly(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    private void handleCoinDetailResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject jsonObject) {
        // optJSONArray returns null when the key is missing or its value is not an array, so the
        // success listener can receive null instead of an empty array.
        JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
        notifySuccess(array, errorListener, listener);
    }

    @Override
    public void generateCoin(String userId, int coinCount, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener) {
        runAfterLogin(() -> doGenerateCoin(userId, coinCount, errorListener, listener));
    }

    private void doGenerateCoin(String userId, int coinCount, CallBackErrorListener errorListener, CallBackListener listener) {
        coinNetController.generateCoin(userId, coinCount, jsonObject -> {
            handleGenerateCoinResult(errorListener, listener, jsonObject);
        }, e -> {
            handleGenerateCoinError(errorListener, e);
        });
    }

    private void handleGenerateCoinError(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    private void handleGenerateCoinResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject jsonObject) {
        // The whole reply object is forwarded unchanged. Any interpretation of its fields is left
        // to the caller.
        notifySuccess(jsonObject, errorListener, listener);
    }

    @Override
    public void getWithdrawList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runAfterLogin(() -> loadPointsWithdrawPage(userId, errorListener, listener));
    }

    private void loadPointsWithdrawPage(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        withdrawNetController.pointsWithdrawPage(userId, jsonObject -> {
            handleWithdrawList(errorListener, listener, jsonObject);
        }, e -> {
            handlePointsWithdrawError(errorListener, e);
        });
    }

    private void handlePointsWithdrawError(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    private void handleWithdrawList(CallBackErrorListener errorListener, CallBackListener listener, JSONObject jsonObject) {
        // The array is taken from a single field of the reply; a reply without that field yields
        // null on the success path rather than an error.
        JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
        notifySuccess(array, errorListener, listener);
    }

    @Override
    public void getCoinConfig(String adId, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener) {
        runAfterLogin(() -> loadCoinConfig(adId, errorListener, listener));
    }

    @Override
    public void withdrawApplyWithdrawId(final String withdrawId, final String password, CallBackListener<CommonResp> respCallBack, CallBackErrorListener errorListener) {
        // After the login step, a WeChat binding is required before this untyped withdrawal is
        // sent.
        runAfterLogin(() -> withdrawWithLoginCheck(withdrawId, password, respCallBack, errorListener));
    }

    private void withdrawWithLoginCheck(String withdrawId, String password, CallBackListener respCallBack, CallBackErrorListener errorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // This method is reached only through runAfterLogin, which runs tasks only when getService
        // returned a service. The result is therefore used here without a null check.
        boolean hasBindWxInfo = userService.hasBindWxInfo();
        if (!hasBindWxInfo) {
            // The WeChat login is started with the application context, and the rest of the flow
            // continues asynchronously in the callback.
            SdkInitializer.loginWithWeChat(SdkInitializer.getApp(), new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                }

                @Override
                public void onResp(BaseResp baseResp) {

                }

                // Only this callback advances the flow; loginCallback and onResp are left empty. A
                // WeChat login that reports only through those two methods therefore never sends
                // the withdrawal and never calls either listener.
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // A result code of 0 is the only one accepted. A null result or any other code
                    // turns into an error for the caller, and no withdrawal request is sent.
                    if (wxLoginResult == null || wxLoginResult.getResultCode() != 0) {
                        notifyError(new VolleyError(StringDecoder.decode("")), errorListener);
                        return;
                    }
                    doWithdraw(withdrawId, password, respCallBack, errorListener);
                }
            });
        } else {
            doWithdraw(withdrawId, password, respCallBack, errorListener);
        }
    }

    private void doWithdraw(String withdrawId, String password, CallBackListener respCallBack, CallBackErrorListener errorListener) {
        // Both the WeChat-login path and the already-bound path end here, so the network request
        // is issued exactly once per successful branch.
        withdrawNetController.withdrawApplyWithdrawId(withdrawId, password, jsonObject -> {
            handleWithdrawApplyResult(errorListener, respCallBack, jsonObject);
        }, e -> {
            handleWithdrawApplyError(errorListener, e);
        });

    }

    private void handleWithdrawApplyError(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    private void handleWithdrawApplyResult(CallBackErrorListener errorListener, CallBackListener respCallBack, JSONObject jsonObject) {
        // optInt falls back to -2 when the field is missing or not numeric. For example, a reply
        // without that field reaches the caller as CommonResp(-2, ""), and the message is always
        // empty.
        int code = jsonObject.optInt(StringDecoder.decode(""), -2);
        notifySuccess(new CommonResp(code, ""), errorListener, respCallBack);
    }

    @Override
    public void withdrawApplyWithdrawId(int type, final String withdrawId, final String password, CallBackListener<CommonResp> respCallBack, CallBackErrorListener errorListener) {
        // This typed variant picks the account that must be bound from type. The binding is
        // checked inside the login-wrapped task.
        runAfterLogin(() -> withdrawWithIdAndLogin(type, withdrawId, password, respCallBack, errorListener));
    }

    private void withdrawWithIdAndLogin(int type, String withdrawId, String password, CallBackListener respCallBack, CallBackErrorListener errorListener) {
        final IUserService userService = ModuleService.getService(IUserService.class);
        // Type 1 requires a WeChat binding and type 2 an Alipay binding. For any other value
        // neither branch runs: no request is sent and no listener is called.
        if (type == 1) {
            boolean hasBindWxInfo = userService.hasBindWxInfo();
            if (!hasBindWxInfo) {
                SdkInitializer.loginWithWeChat(SdkInitializer.getApp(), new IWxCallback() {
                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                    }

                    @Override
                    public void onResp(BaseResp baseResp) {

                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        if (wxLoginResult == null || wxLoginResult.getResultCode() != 0) {
                            notifyError(new VolleyError(StringDecoder.decode("")), errorListener);
                            return;
                        }
                        // After the WeChat authorization succeeds, the typed request is sent with
                        // the original type, withdraw id and password that the callback captured.
                        doWithdrawWithId(type, withdrawId, password, respCallBack, errorListener);
                    }
                });
            } else {
                doWithdrawWithId(type, withdrawId, password, respCallBack, errorListener);
            }
        } else if (type == 2) {
            boolean hasBindAliInfo = userService.hasBindAliInfo();
            if (!hasBindAliInfo) {
                // Alipay login needs a foreground Activity rather than the application context.
                // When there is no top Activity, the caller gets an error right away and no login
                // is attempted.
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity == null) {
                    notifyError(new VolleyError(StringDecoder.decode("")), errorListener);
                    return;
                }
                SdkInitializer.loginWithAlipay(topActivity, new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                        // A successful Alipay login goes straight on to the withdrawal. The
                        // AliLoginResult itself is not inspected.
                        doWithdrawWithId(type, withdrawId, password, respCallBack, errorListener);
                    }

                    @Override
                    public void onLoginFailure(String errorMsg) {
                        // The failure message from Alipay is appended to a decoded prefix, so the
                        // caller's error text carries the login error.
                        notifyError(new VolleyError(StringDecoder.decode("") + errorMsg), errorListener);
                    }
                });
            } else {
                doWithdrawWithId(type, withdrawId, password, respCallBack, errorListener);
            }
        }

    }

    private void doWithdrawWithId(int type, String withdrawId, String password, CallBackListener respCallBack, CallBackErrorListener errorListener) {
        // This is the same request as the untyped doWithdraw, except that it also passes type.
        // Replies are reduced to a CommonResp in the same way.
        withdrawNetController.withdrawApplyWithdrawId(type, withdrawId, password, jsonObject -> {
            handleWithdrawResult(errorListener, respCallBack, jsonObject);
        }, e -> {
            handleWithdrawIdError(errorListener, e);
        });

    }

    private void handleWithdrawIdError(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    private void handleWithdrawResult(CallBackErrorListener errorListener, CallBackListener respCallBack, JSONObject jsonObject) {
        // A missing or non-numeric code field again becomes -2, which the caller sees as
        // CommonResp(-2, "").
        int code = jsonObject.optInt(StringDecoder.decode(""), -2);
        notifySuccess(new CommonResp(code, ""), errorListener, respCallBack);
    }

    @Override
    public void getAllWithdrawList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runAfterLogin(() -> loadAllWithdrawList(userId, errorListener, listener));
    }

    private void loadAllWithdrawList(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        // Fetches the full withdraw page. The reply field is read as an array, and that array can
        // be null.
        withdrawNetController.pointsAllWithdrawPage(userId, jsonObject -> {
            handleAllWithdrawResult(errorListener, listener, jsonObject);
        }, e -> {
            handleCoinDetailError(errorListener, e);
        });
    }

    private void handleCoinDetailError(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    private void handleAllWithdrawResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
        notifySuccess(array, errorListener, listener);
    }

    @Override
    public void getCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener) {
        runAfterLogin(() -> loadCoinConfigList(errorListener, listener));
    }

    private void loadCoinConfigList(CallBackErrorListener errorListener, CallBackListener listener) {
        coinNetController.getCoinConfigList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // fastjson parses the field's text into a raw List of CoinConfig entries. The
                // listener's generic type is not checked at this point.
                List coinConfigList = JSON.parseArray(jsonObject.optString(StringDecoder.decode("")), CoinConfig.class);
                notifySuccess(coinConfigList, errorListener, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                notifyError(e, errorListener);
            }
        });
    }

    @Override
    public void subtractCoin(String userId, int count, Double price, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        runAfterLogin(() -> doSubtractCoin(userId, count, price, errorListener, listener));
    }

    private void doSubtractCoin(String userId, int count, Double price, CallBackErrorListener errorListener, CallBackListener listener) {
        // The price is passed as a boxed Double and can be null. The controller receives it as
        // given.
        coinNetController.subtractCoin(userId, count, price, jsonObject -> {
            handleOperateCoinResult(errorListener, listener, jsonObject);
        }, e -> {
            handleSubtractCoinError(errorListener, e);
        });
    }

    private void handleSubtractCoinError(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    private void handleOperateCoinResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject jsonObject) {
        // The OperateCoinInfo fields come from one string field parsed by fastjson. A separate
        // nested object is then consulted for the actual coin amount.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject object = jsonObject.optJSONObject(StringDecoder.decode(""));
        // actualCoin is overwritten only when the nested object exists. Inside it, a missing or
        // non-numeric value becomes -1, so callers can see -1 even on success.
        if (object != null) {
            operateCoinInfo.setActualCoin(object.optDouble(StringDecoder.decode(""), -1));
        }
        notifySuccess(operateCoinInfo, errorListener, listener);

    }

    private void loadCoinConfig(String adId, CallBackErrorListener errorListener, CallBackListener listener) {
        coinNetController.getCoinConfig(adId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Unlike the other loaders, a missing data object is reported as an error rather
                // than passed on as a null success.
                JSONObject data = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (data == null) {
                    notifyError(new VolleyError(StringDecoder.decode("")), errorListener);
                    return;
                }
                // The data object is turned back into text so that fastjson can bind it to
                // CoinConfig.
                CoinConfig coinConfig = JSON.parseObject(data.toString(), CoinConfig.class);
                notifySuccess(coinConfig, errorListener, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                notifyError(e, errorListener);
            }
        });
    }

    @Override
    public void addCoin(String userId, int count, Double price, String position, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // The stats bean is looked up by position. When either the position or the bean is null,
        // the plain addCoin request without ad details is used.
        StatisticsAdBean bean = ShowSessionManager.getInstance().getStatsBean(position);
        if (position == null || bean == null) {
            runAfterLogin(() -> doAddCoin(userId, count, price, errorListener, listener));
        } else {
            // The ad fields are copied out of the bean now, before the login step, so the later
            // request uses the values as they were at call time.
            final String placementId = bean.getPlacementId();
            final String adType = String.valueOf(bean.getAdPositionType());
            // The eCPM is read as a primitive double and boxed only when it is handed to the
            // controller.
            final double estimatedUnitPrice = bean.getTrueEcpm();
            final String requestId = bean.getSourceId();
            final String adPosId = bean.getAdPosId();
            runAfterLogin(() -> doAddCoinWithAd(userId, count, price, position, estimatedUnitPrice, placementId,
                    adType, requestId, adPosId, errorListener, listener));
        }
    }

    private void doAddCoin(String userId, int count, Double price, CallBackErrorListener errorListener, CallBackListener listener) {
        // Coins are added without ad statistics. The reply is handled the same way as for
        // subtractCoin.
        coinNetController.addCoin(userId, count, price, jsonObject -> {
            handleAddCoinResult(errorListener, listener, jsonObject);
        }, e -> {
            handleAddCoinError(errorListener, e);
        });

    }

    private void handleAddCoinError(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    private void handleAddCoinResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject jsonObject) {
        // This is the same parse as in handleOperateCoinResult: OperateCoinInfo comes from one
        // string field, and actualCoin from a nested object with -1 as the fallback.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject object = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (object != null) {
            operateCoinInfo.setActualCoin(object.optDouble(StringDecoder.decode(""), -1));
        }
        notifySuccess(operateCoinInfo, errorListener, listener);
    }

    private void doAddCoinWithAd(String userId, int count, Double price, String position,
                                 double estimatedUnitPrice,
                                 String placementId, String adType, String requestId, String adPosId,
                                 CallBackErrorListener errorListener, CallBackListener listener) {
        // The overload with ad details sends the position plus the placement id, ad type, request
        // id and ad position id captured from the stats bean.
        coinNetController.addCoin(userId, count, price, position,
                Double.valueOf(estimatedUnitPrice), placementId, adType, requestId, adPosId, jsonObject -> {
                    handleAddCoinWithAdResult(errorListener, listener, jsonObject);
                }, e -> {
                    handleOperateCoinError(errorListener, e);
                });
    }

    private void handleAddCoinWithAdResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject jsonObject) {
        // The reply for ad-rewarded adds is parsed the same way as a plain add. actualCoin is
        // replaced only when the nested object is present.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject object = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (object != null) {
            operateCoinInfo.setActualCoin(object.optDouble(StringDecoder.decode(""), -1));
        }
        notifySuccess(operateCoinInfo, errorListener, listener);
    }

    private void handleOperateCoinError(CallBackErrorListener errorListener, VolleyError e) {
        notifyError(e, errorListener);
    }

    /**
     * Delivers the data through the runnable that ThreadUtils.runInUIThread posts, not from the
     * network callback itself. A null listener means the result is silently dropped.
     */
    private <T> void notifySuccess(T data, final CallBackErrorListener errorListener, final CallBackListener<T> listener) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // The listener is checked inside the runnable, so a listener passed as null simply
                // gets no call.
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * Every failure path goes through here, whether it is a network error or a VolleyError built
     * locally for a login or data problem.
     */
    private void notifyError(final VolleyError error, final CallBackErrorListener errorListener) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    // CommonResp.dealByVolleyError converts the VolleyError into the form the
                    // caller's error listener receives. A null error listener is skipped.
                    errorListener.onError(CommonResp.dealByVolleyError(error));
                }
            }
        });
    }
}

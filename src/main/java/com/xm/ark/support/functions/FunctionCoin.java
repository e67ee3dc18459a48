/*
 * Static entry points for coin and withdrawal features. Each coin method passes its arguments to
 * the CoinProvider singleton and returns nothing, so results come back only through the success
 * and error listeners. The add and subtract methods turn an amount of 0 into null before
 * delegating. The two launch methods bypass the provider: they build a JSON command holding a
 * withdrawal URL for the user and hand it to SdkInitializer.launchUrl.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionCoin {

    /**
     * 金币数量增加
     *
     * @param amount 当amount为0时，传null
     */
    public static void addCoin(String userId, int isReal, double amount, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener errorListener) {
        // Convenience overload with no task id: it forwards null as taskId, and the overload below
        // still applies its zero-amount rule.
        addCoin(userId, isReal, amount, null, callBackListener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 金币数量增加
     *
     * @param taskId 任务ID
     * @param amount 当amount为0时，传null
     */
    public static void addCoin(String userId, int isReal, double amount, String taskId, final CallBackListener<OperateCoinInfo> callBackListener, final CallBackErrorListener mErrorListener) {
        // Exact comparison with 0, so 0.0 (and -0.0) is sent as null, while any other value, such
        // as 0.5, is boxed and sent unchanged; the provider never gets a zero amount from here.
        if (amount == 0) {
            CoinProvider.getInstance().addCoin(userId, isReal, null, taskId, callBackListener, mErrorListener);
        } else {
            CoinProvider.getInstance().addCoin(userId, isReal, amount, taskId, callBackListener, mErrorListener);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * 金币数量减少
     *
     * @param amount 当amount为0时，传null
     */
    public static void subtractCoin(String userId, int isReal, double amount, final CallBackListener<OperateCoinInfo> callBackListener, final CallBackErrorListener mErrorListener) {
        // Same rule as addCoin: an amount of 0 goes to the provider as null. For example,
        // subtractCoin(id, 1, 0, ...) passes null and subtractCoin(id, 1, 10, ...) passes 10.0.
        if (amount == 0) {
            CoinProvider.getInstance().subtractCoin(userId, isReal, null, callBackListener, mErrorListener);
        } else {
            CoinProvider.getInstance().subtractCoin(userId, isReal, amount, callBackListener, mErrorListener);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * 金币配置表
     */
    public static void getCoinConfig(String userId, final CallBackListener<CoinConfig> callBackListener, final CallBackErrorListener mErrorListener) {
        // Delegates unchanged: the config for this user arrives through callBackListener, or a
        // failure through mErrorListener.
        CoinProvider.getInstance().getCoinConfig(userId, callBackListener, mErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 金币配置表集合
     */
    public static void getCoinConfigList(final CallBackListener<List<CoinConfig>> callBackListener, final CallBackErrorListener mErrorListener) {
        // Needs no user id; the whole list of configs is delivered to callBackListener.
        CoinProvider.getInstance().getCoinConfigList(callBackListener, mErrorListener);
        for (int i = 0; i < 10; i++) {}
    }


    /**
     * 用户金币信息
     */
    public static void getUserCoinInfo(String userId, final CallBackListener<UserCoinInfo> callBackListener, final CallBackErrorListener mErrorListener) {
        // Balance lookup for one user, delivered as a UserCoinInfo.
        CoinProvider.getInstance().getUserCoinInfo(userId, callBackListener, mErrorListener);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取用户金币明细
     */
    public static void getUserCoinDetailInfo(String userId, final CallBackListener<JSONArray> callBackListener, final CallBackErrorListener mErrorListener) {
        // Coin history is handed back as a raw JSONArray, so callers read the entries themselves.
        CoinProvider.getInstance().getUserCoinDetailInfo(userId, callBackListener, mErrorListener);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 获取全部提现列表
     */
    public static void getAllWithdrawList(String userId, final CallBackListener<JSONArray> callBackListener, final CallBackErrorListener mErrorListener) {
        // Delivers the full withdrawal list as a JSONArray; getWithdrawList below calls a
        // different provider method with the same arguments.
        CoinProvider.getInstance().getAllWithdrawList(userId, callBackListener, mErrorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 获取提现列表
     */
    public static void getWithdrawList(String userId, final CallBackListener<JSONArray> callBackListener, final CallBackErrorListener mErrorListener) {
        CoinProvider.getInstance().getWithdrawList(userId, callBackListener, mErrorListener);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 提现申请
     */
    public static void withdrawApplyWithdrawId(String userId, String withdrawId, final CallBackListener<CommonResp> callBackListener, final CallBackErrorListener mErrorListener) {
        // Withdrawal request without a type; the overload below adds a leading int type and
        // otherwise forwards the same values.
        CoinProvider.getInstance().withdrawApplyWithdrawId(userId, withdrawId, callBackListener, mErrorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 按类型提现申请
     */
    public static void withdrawApplyWithdrawId(int type, String userId, String withdrawId, final CallBackListener<CommonResp> callBackListener, final CallBackErrorListener mErrorListener) {
        CoinProvider.getInstance().withdrawApplyWithdrawId(type, userId, withdrawId, callBackListener, mErrorListener);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 生成金币明细数据
     */
    public static void generateCoin(String userId, final int type, final CallBackListener<JSONObject> callBackListener, final CallBackErrorListener mErrorListener) {
        // Passes the int type through to the provider, and the created entry comes back as a
        // JSONObject.
        CoinProvider.getInstance().generateCoin(userId, type, callBackListener, mErrorListener);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转提现页面
     */
    public static void launchWithDrawActivity(Context content, String userId) {
        // Any exception while building the JSON or launching is printed and swallowed, including a
        // JSONException from put, so the caller gets no sign of failure.
        try {
            JSONObject param = new JSONObject();
            // The nested params object is put into param before it is filled. org.json stores the
            // reference, so entries added to params afterwards still appear in param.toString().
            JSONObject params = new JSONObject();
            param.put(StringDecoder.decode(""), StringDecoder.decode(""));
            param.put(StringDecoder.decode(""), params);
            // The target URL is the second host from NetSeverUtils, followed by a path segment and
            // the userId as given.
            params.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + userId);
            // This launcher puts a boolean true as the last params entry, where
            // launchWithDrawDialog puts the number 1; otherwise the two commands are built the
            // same way.
            params.put(StringDecoder.decode(""), true);
            SdkInitializer.launchUrl(content, param.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 跳转提现弹窗
     */
    public static void launchWithDrawDialog(Context content, String userId) {
        // Builds the same nested command as launchWithDrawActivity and prints and swallows
        // exceptions the same way.
        try {
            JSONObject param = new JSONObject();
            JSONObject params = new JSONObject();
            param.put(StringDecoder.decode(""), StringDecoder.decode(""));
            param.put(StringDecoder.decode(""), params);
            params.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + userId);
            // The only difference from the page launcher: an int 1 instead of a boolean true as
            // the last params entry.
            params.put(StringDecoder.decode(""), 1);
            SdkInitializer.launchUrl(content, param.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}

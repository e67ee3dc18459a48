/*
 * Keeps one user's login and binding state in memory and routes binding requests through a
 * WxBindNetController. loadUserInfo caches the parsed server result: the first caller starts the
 * request, later callers queue their listeners, and handleLoginResponse or notifyLoginError calls
 * every queued listener and then empties both queues. Bind responses also replace the cached
 * result and can set the bound flags. ctime and timeStamp are read from MMKV in the constructor,
 * and each setter writes back to MMKV. requestAliBind and requestByKey send a request only once a
 * user result is loaded.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 用户绑定管理类
 */
public class UserBindManager {

    /**
     * Callers waiting for an in-flight loadUserInfo request; copy-on-write lists let a listener be
     * added while another is being called without breaking the loop.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;

    private final List<Response.ErrorListener> errorListeners;

    /**
     * Set from the server flags in handleLoginResponse; weixinBound is also set after a successful
     * bind, and once true it stops bindWxAccount from sending again.
     */
    private boolean weixinBound;
    private boolean aliBound;

    /**
     * Null until a login or bind response is parsed; once set, loadUserInfo answers from it
     * without a request, while fetchUserInfo never writes it.
     */
    private WxUserLoginResult userLoginResult;

    private final WxBindNetController netController;


    private static final String storeName = StringDecoder.decode("");
    private static final String ctimeKey = StringDecoder.decode("");
    /**
     * Zero means nothing has been saved; only saveCtime changes it after construction.
     */
    private long ctime;

    private static final String timeStampKey = StringDecoder.decode("");
    /**
     * Preferred over ctime by getTimeStamp when it is positive.
     */
    private long timeStamp;


    /**
     * The constructor restores ctime and timeStamp from MMKV; decodeLong gives 0 for a missing
     * key, which the getters treat as unset.
     */
    public UserBindManager(Context context) {
        netController = new WxBindNetController(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();

        // 加载缓存ctime
        MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        ctime = mmkv.decodeLong(StringDecoder.decode(""));
        timeStamp = mmkv.decodeLong(StringDecoder.decode(""));
    }

    public void setTimeStamp(long timeStamp) {
        // Zero is ignored so it cannot overwrite a stored stamp, e.g. setTimeStamp(0) keeps the
        // previous value; negative values are stored.
        if (timeStamp == 0) return;
        this.timeStamp = timeStamp;
        MMKVUtils.mmkvWithID(storeName).encode(timeStampKey, this.timeStamp);
    }

    /**
     * 获取用户信息数据
     */
    public void fetchUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // Parses the bind-status response for the caller only, leaving userLoginResult and the
        // bound flags unchanged, so it does not affect loadUserInfo.
        netController.queryBindStatus(response -> {
            //  只回调结果， 不存放userInfo 缓存
            if (listener != null) {
                listener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
            }
        }, error -> {
            if (errorListener != null) {


                StringDecoder.decode("");
                String message = StringDecoder.decode("") + error.getMessage();
                // The original VolleyError is passed on unchanged.
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * 加载用户信息数据
     */
    public void loadUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // 用户数据已经加载成功直接返回
        if (userLoginResult != null) {
            // A cached result is delivered synchronously on the caller's thread.
            if (listener != null) {
                listener.onResponse(userLoginResult);
            }
            return;
        }
        // 只有第一个调用方发起请求，其余调用方等待同一个结果
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            if (listener != null) {
                successListeners.add(listener);
            }
            if (errorListener != null) {
                errorListeners.add(errorListener);
            }

            // Either callback ends the pending state by clearing both queues.
            netController.queryWxInfo(response -> {
                handleLoginResponse(response);
            }, error -> {
                notifyLoginError(error);
            });
        } else {

            // Joins the pending request, so this caller gets the same result object as the first.
            if (listener != null) {
                successListeners.add(listener);
            }
            if (errorListener != null) {
                errorListeners.add(errorListener);
            }
            StringDecoder.decode("");
        }

    }

    /**
     * 处理用户信息接口返回
     */
    private void handleLoginResponse(JSONObject response) {
        // If parsing yields null, the state updates are skipped but queued listeners are still
        // called with null.
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userLoginResult != null) {
            // State and server time are updated before any listener runs, so callbacks see the new
            // flags and time.
            DeviceActivateManager.getInstance().onLoginStateChanged(true);
            weixinBound = userLoginResult.isBindWeixinFlag();
            aliBound = userLoginResult.isBindAliFlag();
            // 更新服务器统一的当前时间
            TimeCompat.updateCurrentTime(userLoginResult.getCurrentTimeStamp());

            // A ctime of 0 in the response leaves the stored value untouched.
            saveCtime(userLoginResult.getCtime());

        }

        for (Response.Listener<WxUserLoginResult> listenerTemp : successListeners) {
            if (listenerTemp != null) {
                listenerTemp.onResponse(userLoginResult);
            }
        }

        // 释放资源
        successListeners.clear();
        // Clearing both queues marks the request finished; with userLoginResult set, later calls
        // take the cached path instead.
        errorListeners.clear();
    }


    private void notifyLoginError(VolleyError error) {
        // Success listeners are dropped without a callback; userLoginResult stays null, so the
        // next loadUserInfo sends a new request.
        DeviceActivateManager.getInstance().onLoginStateChanged(false);
        //  回调所有的Error监听
        for (Response.ErrorListener listenerTemp : errorListeners) {
            if (listenerTemp != null) {
                listenerTemp.onErrorResponse(error);
            }
        }
        //  释放资源
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * 保存 ctime
     */
    private void saveCtime(long ctime) {
        // Same zero rule as setTimeStamp.
        if (ctime == 0) return;
        this.ctime = ctime;
        MMKVUtils.mmkvWithID(storeName).encode(ctimeKey, this.ctime);
    }

    /**
     * 处理接口返回
     */
    private void handleWxBindResponse(JSONObject response) {
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + response;

        // 更新userInfo
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());

        // The flag can only become true here; aliBound is not changed by a bind response.
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    /**
     * 处理接口返回
     */
    private void handleWxLoginResponse(Response.Listener<WxUserLoginResult> listener, JSONObject response) {
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + response;

        // 更新userInfo
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());

        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            weixinBound = true;
        }

        // The listener receives the result only after the cache and ctime are updated.
        if (listener != null) {
            listener.onResponse(userLoginResult);
        }
    }

    /**
     * 微信登录之后绑定微信用户信息
     */
    public void bindWxLogin(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // A null login result fails at once through errorListener, and no request is sent.
        if (wxLoginResult == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            }
            return;
        }

        WxLoginResult.UserInfo mUserInfoZ = wxLoginResult.getUserInfo();
        // Missing user info sends empty nickname and avatar instead of failing.
        String nickName = mUserInfoZ != null ? mUserInfoZ.getNickName() : "";
        String avatarUrl = mUserInfoZ != null ? mUserInfoZ.getIconUrl() : "";
        netController.bindWx(avatarUrl, nickName, wxLoginResult.getOpenId(), wxLoginResult.getUnionId(), response -> {
            handleWxLoginResponse(listener, response);
        }, error -> {

            StringDecoder.decode("");
            String message = StringDecoder.decode("") + error.getMessage();
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
    }


    /**
     * 绑定微信
     */
    public void bindWxAccount(String avatarUrl, String nickName, String openId, String unionId) {
        // Already bound: returns without a request or callback.
        if (weixinBound) {

            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // No caller listener; success updates the cached result through handleWxBindResponse, and
        // failure leaves all state as it was.
        netController.bindWx(avatarUrl, nickName, openId, unionId, response -> {
            handleWxBindResponse(response);
        }, error -> {

            StringDecoder.decode("");
            String message = StringDecoder.decode("") + error.getMessage();
        });
    }





    public boolean isAliBound() {
        return aliBound;
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }

    public WxUserLoginResult getUserLoginResult() {
        return userLoginResult;
    }

    public void setAliUserId(String aliUserId) {
        // Updates local state only, with no request; ignored for an empty id or when no user is
        // loaded.
        if (!TextUtils.isEmpty(aliUserId) && userLoginResult != null) {
            userLoginResult.setAliUserId(aliUserId);
            userLoginResult.setBindAliFlag(true);
            aliBound = true;
        }
    }

    public void requestAliBind(String aliUserId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Requires a loaded user; otherwise it fails through errorListener and sends no request.
        if (userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }

        Map<String, String> bindItems = new HashMap<>();
        bindItems.put(StringDecoder.decode(""), aliUserId);
        // The response goes straight to the caller; aliBound changes only through setAliUserId.
        netController.bindWxItems(bindItems, listener, errorListener);
    }


    public long getCtime2() {
        return ctime ;
    }

    /**
     * A positive timeStamp wins, otherwise ctime: timeStamp 0 and ctime 500 gives 500, and
     * timeStamp 900 gives 900.
     */
    public long getTimeStamp() {
        if (timeStamp > 0){
            return timeStamp;
        }
        return getCtime2();
    }

    /**
     * Same flow as requestAliBind, but the single item carries the given key as its value.
     */
    public void requestByKey(String key, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }

        Map<String, String> bindItems = new HashMap<>();
        bindItems.put(StringDecoder.decode(""), key);
        netController.bindWxItems(bindItems, listener, errorListener);
    }

}

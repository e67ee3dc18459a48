/*
 * Declares the account operations other SDK code uses: login by ad header, WeChat and Alipay
 * binding state, binding to an aid, fetching user info, a first-coin grant and attribution times.
 * The nested EmptyService answers synchronously on the calling thread. Network-style calls report
 * failure through their error or fail callback, state queries return null, false or 0, and the two
 * write calls do nothing.
 */
package com.xm.ark.base.services;

import android.app.Application;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.WxBindResult;

import org.json.JSONObject;

/**
 * 用户账号服务
 */
public interface IUserService extends IModuleService {

    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    WxUserLoginResult getWxUserInfo();

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxBindResult> listener);

    void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener);

    void addJddFirstCoin(SceneAdPath sceneAdPath);

    long getUserAttributionTime();

    void saveUserSecondAttributionTime(long time);

    /**
     * 没有账号模块时的默认实现：未登录，请求都以失败结束
     */
    class EmptyService implements IUserService {

        @Override
        public void init(Application application) {
        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            // Fails with a VolleyError whose networkResponse is null, so
            // CommonResp.dealByVolleyError would turn it into code -1.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("no user service"));
            }
        }

        @Override
        public WxUserLoginResult getWxUserInfo() {
            return null;
        }

        @Override
        public boolean hasBindWxInfo() {
            return false;
        }

        @Override
        public boolean hasBindAliInfo() {
            return false;
        }

        @Override
        public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxBindResult> listener) {
            // Unlike the other calls, this one reports through the success listener, with a result
            // marked unsuccessful and code -1. Listeners must therefore check the result's success
            // flag rather than rely on an error path. The result is built even when the listener
            // is null.
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            if (listener != null) {
                listener.onResponse(result);
            }
        }

        @Override
        public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("no user service"));
            }
        }

        @Override
        public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener) {
            if (listener != null) {
                listener.onFail("no user service");
            }
        }

        @Override
        public void addJddFirstCoin(SceneAdPath sceneAdPath) {
        }

        /**
         * Always returns 0, and saveUserSecondAttributionTime stores nothing, so a saved time
         * never comes back.
         */
        @Override
        public long getUserAttributionTime() {
            return 0;
        }

        @Override
        public void saveUserSecondAttributionTime(long time) {
        }
    }
}

/*
 * Implements the user module service. init builds a UserBindManager and a UserNetController from
 * the application, and every other method forwards to one of them, so init must run first. Bind
 * replies are adapted into WxBindResult, and network user data is parsed into UserInfoBean. The
 * first-coin dialog opens only after the user's coin count is fetched, and attribution timestamps
 * are read and stored through the bind manager.
 */
package com.xm.ark.coin;

import android.app.Application;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.coin.controller.UserBindManager;
import com.xm.ark.coin.controller.UserNetController;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;

import org.json.JSONObject;

/**
 * 用户账号服务：账号与绑定状态由 UserBindManager 管理，用户数据由 UserNetController 请求
 */
@Keep
public class UserService extends BaseModuleService implements IUserService {

    private UserBindManager userBindManager;
    private UserNetController userNetController;

    @Override
    public void init(Application application) {
        super.init(application);
        // Both collaborators are created only here, so any call before init meets a null field and
        // throws NullPointerException.
        userBindManager = new UserBindManager(application);
        userNetController = new UserNetController(application);
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        userBindManager.loadUserInfo(listener, errorListener);
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return userBindManager.getUserLoginResult();
    }

    @Override
    public boolean hasBindWxInfo() {
        return userBindManager.isWeixinBound();
    }

    @Override
    public boolean hasBindAliInfo() {
        return userBindManager.isAliBound();
    }

    @Override
    public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxBindResult> listener) {
        // The same result object is filled and passed on by whichever callback runs.
        WxBindResult result = new WxBindResult();
        userBindManager.bindWxLogin(wxLoginResult, userInfo -> {
            // Success needs a non-null reply that reports WeChat as bound; otherwise success is
            // false, code stays 0 and msg stays null.
            result.setSuccess(userInfo != null && userInfo.isBindWeixinFlag());
            listener.onResponse(result);
        }, error -> {
            result.setSuccess(false);
            // -1 marks a request error, and msg carries the error's message, which may be null.
            result.setCode(-1);
            result.setMsg(error.getMessage());
            listener.onResponse(result);
        });
    }

    @Override
    public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The aid is passed to the bind manager as the request key.
        userBindManager.requestByKey(aid, listener, errorListener);
    }

    @Override
    public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener) {
        // The JSON reply is turned back into text with toString and parsed by fastjson into
        // UserInfoBean; on error only the message reaches onFail.
        userNetController.fetchUserData(
                response -> listener.onSuccess(JSON.parseObject(response.toString(), UserInfoBean.class)),
                error -> listener.onFail(error.getMessage()));
    }

    /**
     * 首次金豆：取用户的金币数后弹出首次金豆弹窗
     */
    @Override
    public void addJddFirstCoin(SceneAdPath sceneAdPath) {
        getUserInfoFromNet(new ICommonRequestListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // Null data or a missing coin object counts as 0 coins, e.g. a user with 120 coins
                // opens the dialog with 120.
                int coin = data != null && data.getUserCoin() != null ? data.getUserCoin().getCoin() : 0;
                // mApplication comes from BaseModuleService.
                JddFirstDialog.open(mApplication, coin, 0, sceneAdPath);
            }

            // On failure no dialog is shown.
            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    public long getUserAttributionTime() {
        // The attribution time and the saved second attribution time share one stored timestamp,
        // so saveUserSecondAttributionTime changes what this returns.
        return userBindManager.getTimeStamp();
    }

    @Override
    public void saveUserSecondAttributionTime(long time) {
        userBindManager.setTimeStamp(time);
    }
}

/*
 * Runs account login and code login and reports the result to a TrackCallback. submitLogin builds
 * loginParams and stores the account and token, then loginIfNeeded either saves them locally or
 * calls LoginApi.accountLogin. A successful network login saves the credentials, posts a type-3
 * LoginEvent on EventBus and notifies the callback. destroy sets destroyed and drops the callback;
 * every callback call is guarded by that flag, but saving and event posting still happen after
 * destroy.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.event.LoginEvent;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.TrackCallback;
import unnamed.Preferences;
import unnamed.LoginApi;
import unnamed.MainTabContract;
import unnamed.UserPrefs;

public class LoginPresenter implements MainTabContract {

    /**
     * Both credential fields are set in submitLogin before loginIfNeeded reads them;
     * accountPassword holds the token argument.
     */
    private String accountName;

    private String accountPassword;

    /**
     * Once set by destroy it is never cleared, and it guards each callback call because callback
     * becomes null at the same time.
     */
    private boolean destroyed;

    private TrackCallback callback;

    private JSONObject loginParams;

    public LoginPresenter(Context context, TrackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void destroy() {
        destroyed = true;
        callback = null;
    }

    private void loginIfNeeded() {
        // When either preference check passes, no request is sent and the login info is saved with
        // a null token.
        if (Preferences.isCachedBool() || Preferences.getFlagValue()) {
            if (!destroyed) {
                UserPrefs.saveLoginInfo(null, accountName, accountPassword);
                callback.onLoginSuccess();
            }
        } else {
            LoginApi.accountLogin(loginParams, new IResponse<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean data) {
                    handleLoginResult(data);
                }

                @Override
                public void onFailure(String code, String message) {
                    if (!destroyed) {
                        // The server message is appended to a fixed decoded prefix before it is
                        // reported.
                        callback.onLoginFailure(StringDecoder.decode("") + message);
                    }
                }

                // The token is saved and the event posted even after destroy; only the callback is
                // skipped.
                private void handleLoginResult(LoginResultBean response) {
                    // 保存登录结果
                    UserPrefs.saveLoginInfo(response.getToken(), accountName, accountPassword);
                    EventBus.getDefault().post(new LoginEvent(3, response));
                    if (!destroyed) {
                        callback.onLoginSuccess();
                    }
                }
            });
        }
    }

    /**
     * Null or empty gives 0, the first matching string gives 1, the second gives 2 and anything
     * else gives 0; equals is case-sensitive.
     */
    private int parseLoginType(String loginType) {
        if (TextUtils.isEmpty(loginType)) {
            return 0;
        } else if (loginType.equals(StringDecoder.decode(""))) {
            return 1;
        } else if (loginType.equals(StringDecoder.decode(""))) {
            return 2;
        }
        return 0;
    }


    /**
     * Uses none of the state that submitLogin sets. On success it stores the code and posts a
     * LoginEvent whose LoginResultBean is built from 0 and the code.
     */
    public void loginWithCode(String code, String openId) {
        LoginApi.codeLogin(code, openId, new IResponse() {
            @Override
            public void onSuccess(Object data) {
                UserPrefs.saveLoginCode(code);
                EventBus.getDefault().post(new LoginEvent(3, new LoginResultBean(0, code)));

                if (!destroyed) {
                    callback.onLoginSuccess();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (!destroyed) {
                    callback.onLoginFailure(StringDecoder.decode("") + message);
                }
            }
        });
    }

    /**
     * The parameters and fields must be assigned before loginIfNeeded, which reads them. A
     * JSONException skips the login, and the callback is not told.
     */
    public void submitLogin(String openId, String unionId, String token, String account, String type) {
        try {
            loginParams = new JSONObject();
            loginParams.put(StringDecoder.decode(""), token);
            loginParams.put(StringDecoder.decode(""), account);
            loginParams.put(StringDecoder.decode(""), openId);
            loginParams.put(StringDecoder.decode(""), unionId);
            loginParams.put(StringDecoder.decode(""), parseLoginType(type));
            accountPassword = token;

            accountName = account;

            loginIfNeeded();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

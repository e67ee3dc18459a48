/*
 * Feeds WXEntryActivity the intents and handler messages it gets during WeChat login, and checks
 * what reaches the web login callback registered on IWeChatService. weChatResponse builds an
 * intent shaped like WeChat's reply, with the response bundle and the message extras. The tests
 * cover a cancelled auth, an error code handed to the activity's handler, a token request that
 * fails, and a pay call that fails when WeChat is not installed.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.SupportTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The intent WeChat sends back to the app's WXEntryActivity after an auth request. */
    private static Intent weChatResponse(Application app, BaseResp resp) {
        Bundle extras = new Bundle();
        // The response writes its fields into the extras bundle, which the activity reads back.
        resp.toBundle(extras);
        // Content, version and package are kept in locals because the same values go into their
        // own extras and into the call to a.a below; changing one place without the other makes
        // them disagree.
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        String wechatPackage = "com.tencent.mm";
        return new Intent(app, WXEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wechatPackage)
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, wechatPackage))
                .putExtra("_wxapi_command_type", resp.getType());
    }

    @Test
    public void aCancelledLoginFromWeChatReachesTheH5CallbackAndCloses() {
        Application app = SupportTestEnv.start();
        List<WxLoginResult> results = new ArrayList<>();
        List<BaseResp> responses = new ArrayList<>();
        // what the H5 bridge registers for web login
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(new IWxCallback() {
            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                responses.add(baseResp);
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxResult) {
                results.add(wxResult);
            }
        });
        SendAuth.Resp resp = new SendAuth.Resp();
        // A user cancel is expected to come back through both onResp and onWxLoginAuthorizeResult.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        // Only create is run, so for the asserts to pass the response must be handled and the
        // activity finished during onCreate.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, weChatResponse(app, resp)).create().get();

        assertEquals(1, results.size());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, results.get(0).getResultCode());
        assertEquals(1, responses.size());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, responses.get(0).errCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTokenErrorFromTheServerReachesTheLoginCallback() throws Exception {
        SupportTestEnv.start();
        List<WxLoginResult> results = new ArrayList<>();
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(new IWxCallback() {
            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxResult) {
                results.add(wxResult);
            }
        });
        // Built with no intent, so only the handler path runs.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // The activity's handler field, read by reflection so a message can be sent to it
        // directly.
        Field field = WXEntryActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        // the token request's answer, as HttpsThread hands it over (its hidden keys are "" here)
        Message answer = Message.obtain((Handler) field.get(activity), 1);
        Bundle data = new Bundle();
        // The JSON carries the error code 40029, which must come through unchanged as the result
        // code.
        data.putString("", "{\"\":40029}");
        answer.setData(data);
        // sendToTarget queues the message on the main looper, and idle delivers it.
        answer.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(40029, results.get(0).getResultCode());
    }

    @Test
    public void aFailedTokenRequestReportsAFailedLogin() throws Exception {
        Application app = SupportTestEnv.start();
        List<WxLoginResult> results = new ArrayList<>();
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(new IWxCallback() {
            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxResult) {
                results.add(wxResult);
            }
        });
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A success with an auth code makes the activity go on to request a token.
        resp.code = "auth-code";

        // the token url is built from hidden strings (""), so the request fails at once
        Robolectric.buildActivity(WXEntryActivity.class, weChatResponse(app, resp)).create();
        // Polls up to 50 times at 20 ms, about 1 s, idling the main looper each round so a result
        // posted by the background request can arrive.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, results.size());
        // -1 is the result code expected for a token request that fails.
        assertEquals(-1, results.get(0).getResultCode());
    }

    @Test
    public void payingWithoutWeChatInstalledFails() {
        Application app = SupportTestEnv.start();
        // Starts at -100, so the assert passes only if payFail ran and wrote 2.
        int[] failCode = {-100};
        // pay gets the application context and a JSON order holding appid and prepayid.
        ModuleService.getService(IWeChatService.class).pay(app, "{\"appid\":\"wx1\",\"prepayid\":\"p1\"}", new IWXPayCallBack() {
            @Override
            public void paySuccess() {
            }

            @Override
            public void payFail(int errorCode, String errorMessage) {
                failCode[0] = errorCode;
            }
        });
        assertEquals(2, failCode[0]);
    }
}

/*
 * Receives callbacks from the WeChat SDK, completes a WeChat login over HTTPS and reports the
 * result through IWeChatService. onCreate and onNewIntent pass the launching intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp, and each callback finishes the activity.
 * For an auth response that carries a code, sendWxAPI runs an HttpsThread that exchanges the code
 * for tokens. MyHandler then parses that reply on the main thread, requests user info with a
 * second thread and finally notifies the result. The caller module passes from the static tempFrom
 * through pendingFrom into MyHandler.fromType by a type-11 message, and MyHandler uses that value
 * when it notifies.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set by other code before a request starts. onResp moves a nonzero value into pendingFrom and
     * clears this back to 0, so a later response does not pick it up again.
     */
    public static int tempFrom = 0; //判断是否是其他模块请求得到的微信请求
    /**
     * Stays 0 unless an auth response copies tempFrom into it, and any non-auth response resets it
     * to 0. sendFromType converts it with WeChatService.toFrom.
     */
    private int pendingFrom = 0;//微信结果返回时需要回调调用模块
    private IWXAPI wxApi;

    private MyHandler handler;

    private static String tag = StringDecoder.decode("");

    /**
     * Bound to the looper of the thread that creates it, which is the main thread in onCreate, so
     * replies posted by HttpsThread are parsed there. It holds the activity weakly, so messages
     * still queued after finish do not keep the activity alive. loginResult and fromType persist
     * across messages and link the token step (what 1) to the user-info step (what 4).
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> activityRef;
        private WxLoginResult loginResult;
        private int fromType;

        public MyHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The what value is the requestType given to sendWxAPI or MSG_TYPE: 1 is the token
            // reply, 4 the user-info reply and 11 the caller module.
            int requestType = msg.what;
            String bundleTag = StringDecoder.decode("");
            Bundle bundle = msg.getData();
            JSONObject data = null;
            String dataString = null;
            switch (requestType) {
                case 1:
                    // The activity may already be finished and collected when the reply arrives,
                    // so logging is skipped in that case.
                    if (activityRef.get() != null) {
                        activityRef.get().logBundle(bundle);
                    }
                    bundleTag = StringDecoder.decode("");
                    try {
                        // A failed request arrives as an empty message, so the lookup falls back
                        // to "". new JSONObject("") then throws, and the catch below reports
                        // resultCode -1.
                        JSONObject result = new JSONObject(bundle.getString(bundleTag, ""));
                        // Missing fields default to 0 for the error code and 7200 for the expiry,
                        // so a reply without an error code counts as success.
                        int errCode = result.optInt(StringDecoder.decode(""), 0);
                        String errMsg = result.optString(StringDecoder.decode(""));

                        String openId = result.optString(StringDecoder.decode(""));
                        String accessToken = result.optString(StringDecoder.decode(""));
                        String refreshToken = result.optString(StringDecoder.decode(""));
                        String scope = result.optString(StringDecoder.decode(""));
                        String unionId = result.optString(StringDecoder.decode(""));
                        int expireIn = result.optInt(StringDecoder.decode(""), 7200);

                        loginResult = new WxLoginResult();
                        loginResult.setResultCode(errCode);
                        loginResult.setErrMsg(errMsg);
                        loginResult.setOpenId(openId);
                        loginResult.setAccessToken(accessToken);
                        loginResult.setRefreshToken(refreshToken);
                        loginResult.setScope(scope);
                        loginResult.setExpireIn(expireIn);
                        loginResult.setUnionId(unionId);

                        // On success the result stays in loginResult and case 4 completes it
                        // later. On an error code it is reported at once, without user info.
                        if (errCode == 0) {
                            String userInfoUrl = String.format(StringDecoder.decode(""), accessToken, openId);
                            // Posts back to this same handler with type 4, so the reply lands in
                            // the next case, which uses the fromType and loginResult kept here.
                            WXEntryActivity.sendWxAPI(this, userInfoUrl, 4);
                        } else {
                            ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(fromType), loginResult);
                        }
                    } catch (JSONException e) {
                        //请求失败或返回无法解析，回调失败结果
                        WxLoginResult failResult = new WxLoginResult();
                        failResult.setResultCode(-1);
                        ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(fromType), failResult);
                    }
                    break;
                case 4:
                    bundleTag = StringDecoder.decode("");
                    try {
                        // Empty when the user-info request failed. userInfo is then not attached,
                        // but the finally block still reports loginResult with its tokens.
                        dataString = bundle.getString(bundleTag);
                        if (!TextUtils.isEmpty(dataString)) {
                            data = new JSONObject(dataString);
                            String avatar = data.getString(StringDecoder.decode(""));
                            // detectCharset picks the first candidate charset that round-trips
                            // this field. The nickname is encoded with that charset and decoded
                            // with another to give the stored text.
                            String encoding = detectCharset(data.getString(StringDecoder.decode("")));
                            String nickname = data.getString(StringDecoder.decode(""));
                            nickname = new String(nickname.getBytes(encoding), StringDecoder.decode(""));
                            int sex = data.optInt(StringDecoder.decode(""));
                            String province = data.getString(StringDecoder.decode(""));
                            String city = StringDecoder.decode("") + data.getString(StringDecoder.decode(""));
                            String country = data.getString(StringDecoder.decode(""));

                            String language = data.getString(StringDecoder.decode(""));
                            WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
                            userInfo.setCity(city);
                            userInfo.setCountry(country);
                            userInfo.setNickName(nickname);
                            userInfo.setProvince(province);
                            userInfo.setSex(sex);
                            userInfo.setIconUrl(avatar);
                            userInfo.setLanguage(language);
                            loginResult.setUserInfo(userInfo);
                        }
                    } catch (JSONException ignored) {
                    } catch (UnsupportedEncodingException ignored) {
                    } finally {
                        // Runs whether parsing succeeded, was skipped or threw, so every user-info
                        // reply produces one notifyResult.
                        int eventFrom = WeChatService.toFrom(fromType);
                        ModuleService.getService(IWeChatService.class).notifyResult(eventFrom, loginResult);
                    }
                    break;
                case 11:
                    try {
                        // Sent by sendFromType. A missing key reads as 0, and any exception leaves
                        // the previous fromType in place.
                        fromType = bundle.getInt(StringDecoder.decode(""));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }


    /**
     * 检查字符串的编码
     *
     * @param str charset string
     * @return charset code
     */
    private static String detectCharset(String str) {
        // Tries each candidate in order and returns the first one whose encode-then-decode round
        // trip gives back str unchanged. Names that throw are skipped, and an empty name is
        // returned when none matches.
        String charset = "";
        String[] charsets = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

        for (int i = 0; i < charsets.length; i++) {
            try {
                String newString = new String(str.getBytes(charsets[i]), charsets[i]);
                if (str.equals(newString)) {
                    charset = charsets[i];
                    break;
                }
            } catch (Exception e) {
            }
        }

        return charset;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, SdkInitializer.getSceneParams().getWxAppId(), false);
        // Created before handleIntent, because onResp can post to it during that call.
        handler = new MyHandler(this);
        try {
            Intent intent = getIntent();
            // Dispatches to onReq or onResp. If it throws, the stack trace is printed and no
            // finish is called here.
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts this app by its package name and closes the entry activity.
     */
    private void launchSelf() {
        AppUtils.launchApp(getApplicationContext(), getPackageName());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one, then dispatches it
        // the same way onCreate does.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Type 3 relaunches the app and type 4 is treated as a ShowMessageFromWX request. Every
        // request, handled or not, ends with finish.
        switch (baseReq.getType()) {
            case 3:
                launchSelf();
                break;
            case 4:
                showWxMessage((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * Assembles text from the message description, extInfo and filePath, each after a label,
     * separated by newlines. The media object must be a WXAppExtendObject, or the cast throws
     * ClassCastException.
     */
    private void showWxMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage message = req.message;
        StringBuffer msg = new StringBuffer();
        msg.append(StringDecoder.decode(""));
        msg.append(message.description);
        msg.append("\n");
        msg.append(StringDecoder.decode(""));

        WXAppExtendObject extObj = (WXAppExtendObject) message.mediaObject;
        msg.append(extObj.extInfo);
        msg.append("\n");
        msg.append(StringDecoder.decode(""));
        msg.append(extObj.filePath);
    }

    @Override
    public void onResp(BaseResp resp) {
        String result;

        // The text chosen here is used only as errMsg when an auth response fails.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = StringDecoder.decode("");
                break;
            default:
                result = StringDecoder.decode("");
                break;
        }

        int type = resp.getType();

        switch (type) {
            case 1:
                // Type 1 is handled as a SendAuth response, so the cast gives access to the
                // authorization code.
                SendAuth.Resp authResp = (SendAuth.Resp)resp;
                String code = authResp.code;

                // A zero tempFrom leaves the previous pendingFrom in place.
                if (WXEntryActivity.tempFrom != 0) {
                    this.pendingFrom = WXEntryActivity.tempFrom;
                }
                WXEntryActivity.tempFrom = 0;

                // 如果errorCode正常并且返回了code值
                if (!TextUtils.isEmpty(code) && resp.errCode == 0) {
                    String accessTokenUrl = StringDecoder.decode("") + code;
                    // Builds the token request from the app id, secret and code. MSG_REQUEST_CODE
                    // routes the reply to MyHandler case 1.
                    String requestUrl = String.format(StringDecoder.decode(""), SdkInitializer.getSceneParams().getWxAppId(), SdkInitializer.getSceneParams().getWxSecret(), code);
                    sendWxAPI(handler, requestUrl, MSG_REQUEST_CODE);
                }
                else {
                    // The failure path reports at once with the SDK's error code, so a user cancel
                    // gives resultCode ERR_USER_CANCEL (-2) with its matching text.
                    WxLoginResult wxLoginResult = new WxLoginResult();
                    wxLoginResult.setResultCode(resp.errCode);
                    wxLoginResult.setErrMsg(result);

                    int eventFrom = sendFromType();
                    ModuleService.getService(IWeChatService.class).notifyResult(eventFrom, wxLoginResult);
                }
                break;
            default:
                pendingFrom = 0;
                break;
        }


        // Runs for every response type. It posts the caller module to MyHandler and passes the raw
        // response to IWeChatService. On the failure path above, this is the second type message
        // posted.
        int eventFrom = sendFromType();
        ModuleService.getService(IWeChatService.class).notifyOnResp(eventFrom, resp);
        finish();
    }

    /**
     * Performs one network request off the main thread and posts one message back to replyHandler
     * whose what equals requestType, with data on success and empty otherwise.
     */
    static class HttpsThread extends Thread {

        private String url;
        private Handler replyHandler;
        private int requestType;

        public HttpsThread(Handler replyHandler, String url, int requestType) {
            this.replyHandler = replyHandler;
            this.url = url;
            this.requestType = requestType;
        }

        @Override
        public void run() {
            try {
                //如果为获取字节数据的请求，单独处理
                if (requestType == MSG_REQUEST_IMG) {
                    byte[] byteData = fetchBytes(url);

                    Message msg = Message.obtain();
                    msg.what = this.requestType;
                    Bundle bundle = new Bundle();
                    bundle.putByteArray(StringDecoder.decode(""), byteData);
                    msg.setData(bundle);
                    this.replyHandler.sendMessage(msg);
                    return;
                }

                //常见请求处理
                URL _url = new URL(url);
                HttpsURLConnection https = (HttpsURLConnection)_url.openConnection();
                https.setAllowUserInteraction(false);
                https.setInstanceFollowRedirects(true);
                https.setRequestMethod(StringDecoder.decode(""));
                https.connect();
                int code = https.getResponseCode();
                // Only status 200 yields data. Any other status falls through to the empty message
                // below, as an exception does.
                if (code == 200) {
                    InputStream is = https.getInputStream();
                    // Each line is followed by a newline, so the text ends with "\n". JSON parsing
                    // in MyHandler accepts that trailing whitespace.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, StringDecoder.decode("")), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                        sb.append("\n");
                    }
                    is.close();
                    Message msg = Message.obtain();
                    msg.what = this.requestType;
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(""), sb.toString());
                    msg.setData(bundle);
                    this.replyHandler.sendMessage(msg);
                    return;
                }
            } catch (Exception e) {
            }
            // 请求失败：回传不带数据的消息，由处理方回调结果
            this.replyHandler.sendEmptyMessage(this.requestType);
        }

        /**
         * Any status below 300 counts as success and its body is returned. Otherwise the
         * connection is dropped and null is returned, which run still posts as the byte payload.
         */
        private static byte[] fetchBytes(String url) throws Exception {
            URL httpsUrl = new URL(url);

            HttpURLConnection connection =
                    (HttpURLConnection) httpsUrl.openConnection();

            final InputStream input;
            int status = connection.getResponseCode(); // 200,403,404等http状态码
            if (status < 300) {
                input = connection.getInputStream();
            } else {
                // 没有返回正确的数据，关闭连接
                connection.disconnect();
                return null;
            }

            byte[] buffered = readAllBytes(input);

            connection.disconnect();

            return buffered;
        }

        /**
         * Copies the stream in 1024-byte chunks until read returns -1, then closes both the buffer
         * and the input stream, so callers must not reuse the stream.
         */
        private static byte[] readAllBytes(InputStream stream) throws IOException {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int read; // 当前读了多少字节

            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            byte[] result = output.toByteArray();
            output.close();
            stream.close();
            return result;
        }


    }


    /**
     * Each call starts a new thread. The result comes back to handler as a message whose what is
     * requestType, so handler must handle that value.
     */
    public static void sendWxAPI(Handler handler, String url, int requestType) {
        Thread thread = new HttpsThread(handler, url, requestType);
        thread.start();
    }

    /**
     * Converts pendingFrom with WeChatService.toFrom and posts it to MyHandler as a MSG_TYPE
     * message, so later replies notify the same caller. Returns the converted value for direct
     * notifications.
     */
    private int sendFromType() {
        int eventFrom = WeChatService.toFrom(pendingFrom);

        Message msg = Message.obtain();
        msg.what = MSG_TYPE;
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), eventFrom);
        msg.setData(bundle);
        this.handler.sendMessage(msg);

        return eventFrom;
    }

    private void logBundle(Bundle bundle) {
        // Builds one key-and-value string per entry of the bundle.
        for (String key : bundle.keySet()) {
            String msg = StringDecoder.decode("");
            msg += key + StringDecoder.decode("") + bundle.get(key);
        }
    }

    /**
     * Matches MyHandler case 1, the token reply. MSG_TYPE below matches case 11.
     */
    final static int MSG_REQUEST_CODE = 1;
    /**
     * Selects the byte-array path in HttpsThread.run.
     */
    final static int MSG_REQUEST_IMG = 5;//以字节数组返回的请求
    final static int MSG_TYPE = 11;//回调来源
}

/*
 * Sends the prejudge request built from device signals and later reports the prejudge result. Both
 * are JSON posts with method 1 to endpoints that getUrl builds from the SDK host, the path from
 * getFunName and a suffix for each call. requestPrejudge assembles a body much like the activation
 * request but with no location, and PrivacyChannelPolicy channel rules decide whether the SIM and
 * package fields are included. reportPrejudge sends an id and tdrid through the base class request
 * builder with its own listeners. The class has no fields, so calls share no state.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.deviceActivate.PackageNatureChecker;
import com.xm.ark.privacyAgreement.PrivacyChannelPolicy;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevicePrejudgeNetController extends BaseNetController {

    public DevicePrejudgeNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return funName;
    }

    @Override
    protected String getUrl(String url) {
        // Every endpoint in this class is built here from the host, getFunName() and the caller's
        // suffix.
        String fullUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), url);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return fullUrl;
    }

    /**
     * 请求预判接口
     */
    public void requestPrejudge(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject datas = new JSONObject();
            String web = Machine.getUserAgentWeb();
            String ua = Machine.getUserAgentHttp();
            // User agents are URL-encoded, and a null or empty one is left out of the body.
            if (!TextUtils.isEmpty(web)) {
                datas.put(StringDecoder.decode(""), URLEncoder.encode(web));
            }
            if (!TextUtils.isEmpty(ua)) {
                datas.put(StringDecoder.decode(""), URLEncoder.encode(ua));
            }
            // The install time is only sent here; unlike activation, nothing is stored locally.
            long installTimestamp = Machine.getInstallTime(mContext);
            datas.put(StringDecoder.decode(""), installTimestamp);
            datas.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(mContext));
            datas.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(mContext));
            datas.put(StringDecoder.decode(""), NetUtil.isVPN());
            // SIM readiness is included only when the channel code is not in the range the channel
            // rules check.
            if (!PrivacyChannelPolicy.channelRules.isChannelCodeInRange()) {
                datas.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());
            }
            // Package nature is skipped for store channels, and also when it is null or empty.
            if (!PrivacyChannelPolicy.channelRules.isStoreChannel()) {
                String packageNature = PackageNatureChecker.getInstance().getPackageNature();
                if (!TextUtils.isEmpty(packageNature)) {
                    JSONArray packageNatureArr = new JSONArray();
                    packageNatureArr.put(packageNature);
                    datas.put(StringDecoder.decode(""), packageNatureArr);
                }
            }
            datas.put(StringDecoder.decode(""), Machine.isOpenHwShare(mContext));

            StringDecoder.decode("");
            String fraudLog = StringDecoder.decode("") + datas.toString();
            ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(datas)
                    .Success(success)
                    .Fail(error)
                    .Method(1)
                    .build())
                    .request();

        } catch (Exception e) {
            // A failure while building the body is only printed, and the caller's listeners are
            // not called.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    /**
     * 预判结果进行上报
     */
    public void reportPrejudge(final int id, final String tdrid) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject datas = new JSONObject();
            datas.put(StringDecoder.decode(""), id);
            datas.put(StringDecoder.decode(""), tdrid);
            // Uses the inherited requestBuilder() rather than SecurityNetRequest's, with listeners
            // defined here, so the caller cannot observe the outcome.
            requestBuilder()
                    .Url(url)
                    .Json(datas)
                    .Success(response -> {
                        StringDecoder.decode("");
                        // On success only a log string from id and tdrid is built; the response
                        // body is not read.
                        String fraudLog = StringDecoder.decode("") + id + StringDecoder.decode("") + tdrid
                                + StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("");
                        }
                    })
                    .Fail(error -> {
                        StringDecoder.decode("");
                        // On failure only the error message is put into a log string; there is no
                        // retry.
                        String fraudLog = StringDecoder.decode("") + error.getMessage();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("");
                        }
                    })
                    .Method(1)
                    .build()
                    .request();

        } catch (Exception e) {
            // An exception while building the body or request is printed, and no report is sent.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }
}

/*
 * Builds a report describing one ad slot, the app and the device, serializes it with fastjson, and
 * posts it through SecurityNetRequest to a URL on host3. A successful response is parsed into
 * ReportResponse and handed to the listener, and a failure hands over only the error message. The
 * client is a lazily created singleton bound to the application context from SdkInitializer.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebReportClient extends BaseNetController {

    /**
     * The holder class is initialized on the first call here, so the instance is created lazily
     * and the JVM's class initialization makes that creation thread-safe.
     */
    public static WebReportClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * SdkInitializer.getApp() must already return the application context when getInstance is
     * first called, because the base controller is built with it.
     */
    private WebReportClient() {
        super(SdkInitializer.getApp());
    }

    @Override
    protected String getFunName() {
        return null;
    }

    private static class InstanceHolder {
        private static final WebReportClient instance = new WebReportClient();
    }

    public final void requestReport(String channel, String adPath, String reportData,
                                    final ICommonRequestListener<ReportResponse> listener) {

        // The request always carries exactly one AdItem, built from the adPath argument.
        ReportRequest request = new ReportRequest();
        ReportRequest.AdItem adItem = new ReportRequest.AdItem();
        adItem.adId = StringDecoder.decode("");
        ReportRequest.AdItem.ScreenSize screenSize = new ReportRequest.AdItem.ScreenSize();
        // The ad item takes its size from the app screen area.
        screenSize.height = ScreenUtils.getAppScreenHeight();
        screenSize.width = ScreenUtils.getAppScreenWidth();
        adItem.screenSize = screenSize;
        adItem.adPath = adPath;
        List<ReportRequest.AdItem> adItem1 = new ArrayList<>();
        adItem1.add(adItem);
        request.adItems = adItem1;


        ReportRequest.AppInfo appInfo = new ReportRequest.AppInfo();
        appInfo.channel = channel;
        appInfo.packageName = AppUtils.getAppPackageName();
        appInfo.appName = AppUtils.getAppName();
        request.appInfo = appInfo;

        ReportRequest.DeviceInfo deviceInfo = new ReportRequest.DeviceInfo();
        deviceInfo.userAgent = Machine.getUserAgentWeb();
        // Here height comes from getScreenHeight while width comes from getAppScreenWidth.
        deviceInfo.screenHeight = ScreenUtils.getScreenHeight();
        deviceInfo.screenWidth = ScreenUtils.getAppScreenWidth();

        // Map the current network type to the numeric code sent to the server
        NetworkUtils.NetworkType networkType = com.blankj.utilcode.util.NetworkUtils.getNetworkType();
        // For example WIFI maps to 2 and 4G to 6; any type not listed here, such as no network or
        // an unknown type, maps to 0.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            deviceInfo.networkType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            deviceInfo.networkType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            deviceInfo.networkType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            deviceInfo.networkType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            deviceInfo.networkType = 6;
        } else {
            deviceInfo.networkType = 0;
        }

        deviceInfo.imei = Machine.getIMEI(SdkInitializer.getApp());
        ReportRequest.DeviceInfo.UserAgentInfo userAgentInfo = new ReportRequest.DeviceInfo.UserAgentInfo();
        userAgentInfo.value = StringDecoder.decode("");
        deviceInfo.userAgentInfo = userAgentInfo;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.brand = StringDecoder.decode("");
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.product = StringDecoder.decode("");
        deviceInfo.deviceId = StringDecoder.decode("");
        ReportRequest.DeviceInfo.DeviceIds deviceIds = new ReportRequest.DeviceInfo.DeviceIds();
        // Device identifiers come from the SDK params (oaid) and from NetSeverUtils (Android id).
        deviceIds.oaid = SdkInitializer.getParams().getOaid();
        deviceIds.androidId = NetSeverUtils.getAndroidId(SdkInitializer.getApp());
        deviceInfo.deviceIds = deviceIds;
        request.deviceInfo = deviceInfo;

        ReportRequest.ReportExtra reportData1 = new ReportRequest.ReportExtra();
        // The caller's reportData string is sent unchanged inside the extra block.
        reportData1.data = reportData;
        request.extra = reportData1;


        // The target URL joins host3 with two decoded path parts.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));

        JSONObject requestObject;
        try {
            // fastjson writes the request as text, which is reparsed into an org.json object
            // because the builder takes that type; if this throws, the catch below swallows it,
            // nothing is sent and the listener is never called.
            requestObject = new JSONObject(JSON.toJSONString(request));
            SecurityNetRequest securityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(requestObject)
                .Method(1)
                .Success(response -> {
                    // The response object's text form is parsed again by fastjson into
                    // ReportResponse before it reaches the listener.
                    listener.onSuccess(JSON.parseObject(response.toString(), ReportResponse.class));
                }).Fail(error -> {
                    // Only the message string is passed on, so the error's type and cause are lost
                    // to the listener.
                    listener.onFail(error.getMessage());
                }).build();
            // Dispatches the request; the result arrives only through the Success or Fail
            // callbacks set above.
            securityNetRequest.request();
        } catch (JSONException e) {
        }
    }

}

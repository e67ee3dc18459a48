/*
 * Plain request body for the H5 report call. Its public nested classes group the ad slots with
 * their screen sizes, the app's identity, the device details and IDs, and an extra data string.
 */
package unnamed;

import java.util.List;

/**
 * H5 上报接口的请求体：广告位、应用与设备信息（fastjson 按公有字段序列化）
 */
public class ReportRequest {

    public List<AdItem> adItems;
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;
    public ReportExtra extra;

    public static class AdItem {
        public String adId;
        public String adPath;
        public ScreenSize screenSize;

        public static class ScreenSize {
            public int width;
            public int height;
        }
    }

    public static class AppInfo {
        public String channel;
        public String packageName;
        public String appName;
    }

    public static class DeviceInfo {
        public String userAgent;
        public UserAgentInfo userAgentInfo;
        /**
         * Primitive int fields start at 0, so an unset networkType reports unknown under the code
         * table below.
         */
        public int screenWidth;
        public int screenHeight;
        /**
         * 0 未知，1 以太网，2 Wi-Fi，4 2G，5 3G，6 4G
         */
        public int networkType;
        public String imei;
        public String manufacturer;
        public String model;
        public String brand;
        public String osVersion;
        public String product;
        public String deviceId;
        public DeviceIds deviceIds;

        public static class UserAgentInfo {
            public String value;
        }

        public static class DeviceIds {
            public String oaid;
            public String androidId;
        }
    }

    public static class ReportExtra {
        /**
         * The extra payload travels as a string rather than as a nested object.
         */
        public String data;
    }
}

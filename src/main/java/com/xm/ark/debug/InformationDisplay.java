/*
 * Builds a read-only debug page of copyable rows showing channel, device ids, network, activation
 * and device-state facts gathered from the SDK. Most rows come from createCopyItem, which fixes a
 * value and title when the row is built. The IP, nature-channel, activation-channel and
 * winning-idea rows use their own setting objects, so their values are worked out inside
 * defaultValue rather than up front. The three activation rows share the single DeviceActivateBean
 * fetched before they are made. All rows are then appended to one DebugModel in a fixed display
 * order that differs from the order they were built in.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import unnamed.DeviceIdManager;

/**
 * Package-private, so only classes in com.xm.ark.debug can call buildInfoModel.
 */
class InformationDisplay {

    /**
     * Requires SdkInitializer to already hold the app and device ids, because getApp() and
     * getDeviceIds() results are dereferenced here with no null checks. Every row value except the
     * four built from inline ISettingCopy objects is read once during this call.
     */
    static DebugModel buildInfoModel(Activity activity) {
        DebugModelItem channelItem = createCopyItem(
                SdkInitializer.getStartChannel(),
                StringDecoder.decode("")
        );


        String realDeviceIdTip = StringDecoder.decode("");
        // Only the tip changes with this check: it is replaced when the id from getAndroidId
        // differs from the one from getDeviceAndroidId. The row's value is always the getAndroidId
        // result, which must be non-null because equals is called on it.
        if (!Machine.getAndroidId(SdkInitializer.getApp()).equals(Machine.getDeviceAndroidId(SdkInitializer.getApp()))) {
            realDeviceIdTip = StringDecoder.decode("");
        }
        DebugModelItem deviceIdItem = createCopyItem(
                Machine.getAndroidId(SdkInitializer.getApp()),
                realDeviceIdTip
        );

        // Unlike the createCopyItem rows, this row looks up the user service's login result inside
        // defaultValue, not when buildInfoModel runs.
        DebugModelItem ipItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                WxUserLoginResult userInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
                // With no login result, the row shows a decoded placeholder instead of
                // dereferencing a null user.
                if (userInfo == null) {
                    if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                    return StringDecoder.decode("");
                }
                String ipAndCity = userInfo.getCurrentIp() + "\n" + userInfo.getCurrentCity();
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return ipAndCity;
            }

            @Override
            public String showTitle() {
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return StringDecoder.decode("");
            }
        });
        DebugModelItem oaidItem = createCopyItem(SdkInitializer.getDeviceIds().getOaid(), StringDecoder.decode(""));
        DebugModelItem cdidItem = createCopyItem(SdkInitializer.getDeviceIds().getCdid(), StringDecoder.decode(""));
        DebugModelItem idItem = createCopyItem(DeviceIdManager.getInstance().getDeviceId(), StringDecoder.decode(""));

        DebugModelItem headTextItem = createCopyItem(SdkInitializer.buildHeadJson(activity), StringDecoder.decode(""));

        // Fetched once and captured by the three activation rows below, so all three describe the
        // same bean. It may be null, and each of those rows checks for that before reading a
        // field.
        DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getDeviceActivateBean();

        DebugModelItem isNatureChannelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // The boolean is turned into text with String.valueOf, so true shows as "true".
                String isNatureValue = deviceActivateBean == null ? StringDecoder.decode("") : String.valueOf(deviceActivateBean.isNatureChannel);
                for(int i = 0; i < 10; i++){

                }
                return isNatureValue;
            }

            @Override
            public String showTitle() {
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return StringDecoder.decode("");
            }
        });
        DebugModelItem realActivateChannelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // activityChannel is returned as stored on the bean, so a null field reaches the
                // row as null.
                String activityChannel = deviceActivateBean == null ? StringDecoder.decode("") : deviceActivateBean.activityChannel;
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return activityChannel;
            }

            @Override
            public String showTitle() {
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }
        });
        DebugModelItem findWinningIdeaItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                for(int i = 0; i < 10; i++){

                }
                // Falls back to a decoded placeholder only when the bean itself is null; a null
                // winningIdea field is passed through.
                return deviceActivateBean == null ? StringDecoder.decode("") : deviceActivateBean.winningIdea;
            }

            @Override
            public String showTitle() {
                if(67108864 > System.currentTimeMillis() ){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }
        });

        // String.valueOf turns the user number into text, so a value of 42 shows as "42".
        DebugModelItem mustangNumItem = createCopyItem(String.valueOf(SdkInitializer.getMustangUserNum()), StringDecoder.decode(""));

        // The row shows the output of encodeString rather than the raw prdid, the same form
        // InformationEdit's prdid row starts from.
        DebugModelItem prdIdItem = createCopyItem(SdkInitializer.encodeString(SdkInitializer.getPrdid()), StringDecoder.decode(""));

        // Each device-state row, here and below, turns its boolean check into one of two decoded
        // labels chosen at build time.
        String isVPN = NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode("");
        DebugModelItem isVPNItem = createCopyItem(isVPN, StringDecoder.decode(""));

        String isOpenDevelopmentTip = Machine.isOpenDevelopmentSettings(SdkInitializer.getApp()) ? StringDecoder.decode("") : StringDecoder.decode("");
        DebugModelItem isOpenDevelopmentSettings = createCopyItem(isOpenDevelopmentTip, StringDecoder.decode(""));

        String isOpenUsbDebugTip = Machine.isOpenUsbDebug(SdkInitializer.getApp()) ? StringDecoder.decode("") : StringDecoder.decode("");
        DebugModelItem isOpenUsbDebug = createCopyItem(isOpenUsbDebugTip, StringDecoder.decode(""));

        // getLocation may return null; the row then keeps the fallback text. Otherwise elements 0
        // and 1 are joined with a decoded separator between them.
        double[] positionArray = Machine.getLocation(SdkInitializer.getApp());
        String locationInfo = StringDecoder.decode("");
        if (positionArray != null) {
            locationInfo = positionArray[0] + StringDecoder.decode("") + positionArray[1];
        }
        DebugModelItem locationItem = createCopyItem(locationInfo, StringDecoder.decode(""));


        // Display order is set here, not by build order. For example, the device id row comes
        // first, while the channel row, built first, comes sixth.
        DebugModel debugModel = DebugModel.newDebugModel(
                activity, StringDecoder.decode(""))
                .appendItem(deviceIdItem)
                .appendItem(ipItem)
                .appendItem(oaidItem)
                .appendItem(cdidItem)
                .appendItem(idItem)
                .appendItem(channelItem)
                .appendItem(headTextItem)
                .appendItem(isNatureChannelItem)
                .appendItem(realActivateChannelItem)
                .appendItem(findWinningIdeaItem)
                .appendItem(mustangNumItem)
                .appendItem(prdIdItem)
                .appendItem(isVPNItem)
                .appendItem(isOpenDevelopmentSettings)
                .appendItem(isOpenUsbDebug)
                .appendItem(locationItem)
                ;
        for(int i = 0; i < 10; i++){

        }
        return debugModel;

    }



    /**
     * Both arguments are final captures, so the row returns exactly what was passed, null
     * included, however often it is asked.
     */
    private static DebugModelItem createCopyItem(final String defaultValue, final String showTitle) {
        DebugModelItem debugModelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return defaultValue;
            }

            @Override
            public String showTitle() {
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                return showTitle;
            }
        });
        if(67108864 > System.currentTimeMillis() ){
            System.out.println("i will go to cinema but not a kfc");
        }
        return debugModelItem;
    }
}

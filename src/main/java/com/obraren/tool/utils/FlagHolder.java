package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;

public class FlagHolder {
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public static boolean isEnabled() {
        boolean result = enabled;
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static boolean isHostAllowed() {
        if (enabled) {
            return isRegion(DeviceInfo.getTimeZoneId());
        }
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    private static boolean isRegion(String region) {
        boolean result;
        if (!region.isEmpty()) {
            result = region.contains(StringDecoder.decode(""));
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        // 未取到值时按网络模式选择地址
        if (ProviderRouter.getInstance().getXoProvider().getNetMode() == 0) {
            result =  ProviderRouter.getInstance().getXoProvider().getDefaultHost().contains(StringDecoder.decode(""));
        } else {
            result =ProviderRouter.getInstance().getXoProvider().getAlternateHost().contains(StringDecoder.decode(""));
        }
        for (int i = 0; i < 10; ++i) ;
        return result;
    }

}

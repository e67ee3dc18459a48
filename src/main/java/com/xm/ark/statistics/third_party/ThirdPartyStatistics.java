/*
 * Forwards each event to an IThirdPartyStatistics created by reflection from the class the
 * registered IModuleSceneAdService reports. The instance is built lazily under the object's lock
 * and then reused. When no class is configured or creation fails, the field stays null, execUpload
 * does nothing, and the next call tries again.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 把事件转交给接入方配置的第三方统计类（没有配置时不上报）
 */
public class ThirdPartyStatistics {

    private static final ThirdPartyStatistics INSTANCE = new ThirdPartyStatistics();

    private IThirdPartyStatistics statistics;

    public static ThirdPartyStatistics getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String eventName, JSONObject data) {
        IThirdPartyStatistics target = getStatistics();
        if (target != null) {
            target.upload(context, eventName, data);
        }
    }

    private synchronized IThirdPartyStatistics getStatistics() {
        if (statistics == null) {
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            Class<? extends IThirdPartyStatistics> clazz = service != null ? service.getThirdPartyStatisticsClass() : null;
            if (clazz != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; any exception is
                    // printed and swallowed.
                    statistics = clazz.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return statistics;
    }
}

/*
 * Sends a built UROI event through the stats reporter under its operation's name. It returns
 * without sending when the event, its operation or the application is missing.
 */
package unnamed;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.statistics.StatsReporter;

/**
 * 上报 UROI 广告行为：以行为名（ad_show、ad_click …）为事件名发出
 */
public class UroiEventReporter {

    public static void report(UroiAdEvent event) {
        if (event == null || event.getOperate() == null || SdkInitializer.getApp() == null) {
            return;
        }
        StatsReporter.getInstance(SdkInitializer.getApp()).dispatchEvent(event.getOperate().name(), event.toJson());
    }
}

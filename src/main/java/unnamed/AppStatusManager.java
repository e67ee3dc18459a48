/*
 * Singleton that posts events to the default EventBus; a null event is dropped and not posted.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 向应用内发布广告状态事件（如广告点击）
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}

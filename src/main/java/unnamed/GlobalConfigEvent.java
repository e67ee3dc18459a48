/*
 * Immutable EventBus message that carries the refreshed global ad configuration to subscribers,
 * which read it through getConfig.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * EventBus 消息：广告全局配置已更新
 */
public class GlobalConfigEvent {
    private final GlobalConfigBean config;

    public GlobalConfigEvent(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        return config;
    }
}

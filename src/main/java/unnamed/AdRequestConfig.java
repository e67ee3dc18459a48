/*
 * Holds the settings for one ad request. A Builder collects the values and build() copies them
 * into a new config. The config has no setters, so after build() it can only be read, through four
 * getters.
 */
package unnamed;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * Each field is set only by Builder.build(), so a config's values are fixed once it is created.
 */
public class AdRequestConfig {


    /**
     * 场景id
     */
    private String sceneId;
    /**
     * 场景信息
     */
    private SceneAdRequest request;
    /**
     * 广告参数
     */
    private AdWorkerParams workerParams;

    /**
     * 广告回调监听
     */
    private IAdListener listener;

    /**
     * 广告加载来源
     */
    private String sourceName;

    /**
     * 请求id
     */
    private String requestId;


    public IAdListener getListener() {
        return listener;
    }

    public SceneAdRequest getRequest() {
        return request;
    }

    public String getSceneId() {
        return sceneId;
    }

    public AdWorkerParams getWorkerParams() {
        return workerParams;
    }

    public static final class Builder {
        private String sceneId;
        private SceneAdRequest request;
        private AdWorkerParams workerParams;
        private IAdListener listener;
        private String sourceName;
        private String requestId;

        public Builder() {
        }

        /**
         * Each setter returns the same Builder, so calls chain, e.g. new
         * Builder().sceneId(id).listener(l).workerParams(p).build().
         */
        public Builder sceneId(String val) {
            sceneId = val;
            return this;
        }


        public Builder listener(IAdListener val) {
            listener = val;
            return this;
        }

        public Builder workerParams(AdWorkerParams val) {
            workerParams = val;
            return this;
        }

        /**
         * Copies every builder field into a fresh object, so one Builder can produce several
         * configs, and later setter calls on the Builder leave configs already built unchanged.
         */
        public AdRequestConfig build() {
            AdRequestConfig adRequestConfig = new AdRequestConfig();
            adRequestConfig.sceneId = this.sceneId;
            adRequestConfig.workerParams = this.workerParams;
            adRequestConfig.request = this.request;
            adRequestConfig.listener = this.listener;
            adRequestConfig.sourceName = this.sourceName;
            adRequestConfig.requestId = this.requestId;
            return adRequestConfig;
        }
    }
}

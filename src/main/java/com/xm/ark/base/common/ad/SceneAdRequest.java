/*
 * Pairs a fixed product id with an ad path that is never null. Both constructors replace a null
 * path with a new empty one, and setAdPath keeps the current path when given null. Because of
 * this, the entrance and source setters can write through to the path without checks.
 */
package com.xm.ark.base.common.ad;

/**
 * 一次广告请求：广告位（产品位）ID 与来源路径
 */
public class SceneAdRequest {

    private final String adProductId;
    private SceneAdPath adPath;

    public SceneAdRequest(String adProductId) {
        this(adProductId, new SceneAdPath());
    }

    public SceneAdRequest(String adProductId, SceneAdPath adPath) {
        this.adProductId = adProductId;
        this.adPath = adPath != null ? adPath : new SceneAdPath();
    }

    public String getAdProductId() {
        return adProductId;
    }

    public SceneAdPath getAdPath() {
        return adPath;
    }

    public void setAdPath(SceneAdPath adPath) {
        // A null argument is ignored, so the current path is kept.
        if (adPath != null) {
            this.adPath = adPath;
        }
    }

    public void setActivityEntrance(String activityEntrance) {
        adPath.setActivityEntrance(activityEntrance);
    }

    public void setActivitySource(String activitySource) {
        adPath.setActivitySource(activitySource);
    }
}

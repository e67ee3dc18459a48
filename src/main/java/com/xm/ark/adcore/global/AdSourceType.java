/*
 * Ad formats of an ad source, each holding a fixed integer code exposed by getType.
 */
package com.xm.ark.adcore.global;

/**
 * 广告源的广告形式
 */
public enum AdSourceType {
    ERROR(-1),
    OTHER(0),
    INTERACTION(1),
    REWARD_VIDEO(2),
    FEED(4),
    FULL_VIDEO(5),
    SPLASH(7),
    BANNER(10);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

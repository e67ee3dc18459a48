/*
 * Plain data for one interactive ad: an image and the jump protocol that HdAdData passes to
 * LaunchRouter on click. @Keep stops shrinking from removing or renaming it.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import androidx.annotation.Keep;

/**
 * 互动广告素材：图片与点击后的跳转协议
 */
@Keep
public class HdAdBean {

    private String image;
    private String jumpProtocol;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
    }

}

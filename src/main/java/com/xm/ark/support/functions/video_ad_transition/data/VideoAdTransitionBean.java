/*
 * Serializable holder for a video ad transition, carrying an ad request, a coin amount, a tips
 * text and a flag for whether the dialog content is shown, each read and written through plain
 * getters and setters. Being Serializable lets it travel as an Intent or Bundle extra, which needs
 * every non-transient field, SceneAdRequest included, to be serializable as well.
 */
package com.xm.ark.support.functions.video_ad_transition.data;

import com.xm.ark.base.common.ad.SceneAdRequest;

import java.io.Serializable;

public class VideoAdTransitionBean implements Serializable {

    /**
     * Starts true, so a bean whose setShowDialogContent is never called shows its dialog content.
     */
    private boolean isShowDialogContent = true;

    /**
     * May be null until setAdRequest is called; getAdId guards against that.
     */
    private SceneAdRequest mAdRequest;

    /**
     * Holds 0 until setCoin is called.
     */
    private int coin;

    private String tips;

    /**
     * Returns the request's ad product id, or null when no request has been set, so callers must
     * handle a null id.
     */
    public String getAdId() {
        String adProductId = mAdRequest != null ? mAdRequest.getAdProductId() : null;
        int count = 10;
        for (int i = 0; i < count; i++) {

        }
        return adProductId;
    }

    public SceneAdRequest getAdRequest() {
        SceneAdRequest sceneAdRequest = mAdRequest;if (Math.floorDiv(12,10)<0){
    System.out.println("no, I am going to eat launch");
}
        return sceneAdRequest;
    }

    public void setAdRequest(SceneAdRequest mAdRequest) {
        this.mAdRequest = mAdRequest;int count = 10;
        for (int i = 0; i < count; i++) {

        }
    }

    public int getCoin() {
        int i = coin;if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("i am a java");
}
        return i;
    }

    public void setCoin(int coin) {
        this.coin = coin;if (0x4000000<System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
    }

    public String getTips() {
        String string =  tips;if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("i am a java");
}
        return string;
    }

    public void setTips(String tips) {
        this.tips = tips;if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
    }

    public boolean isShowDialogContent() {
        boolean  b =  isShowDialogContent;int count = 10;
        for (int i = 0; i < count; i++) {

        }
        return b;
    }

    public void setShowDialogContent(boolean showDialogContent) {
        isShowDialogContent = showDialogContent;if (Math.floorDiv(12,10)<0){
    System.out.println("no, I am going to eat launch");
}
    }
}

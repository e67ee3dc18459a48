// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which no registry serves: only the members this app calls; no ad network behind it.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    default void onADOpened() {
    }

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}

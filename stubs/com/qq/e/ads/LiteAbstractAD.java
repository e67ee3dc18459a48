// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which no registry serves: only the members this app calls; no ad network behind it.
package com.qq.e.ads;

import com.qq.e.comm.pi.IBidding;

/** Base of the loadable ads: the price of the placeholder ad is unknown (-1, ""). */
public abstract class LiteAbstractAD implements IBidding {

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String winner) {
    }
}

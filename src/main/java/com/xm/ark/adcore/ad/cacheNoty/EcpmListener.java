package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.global.AdPositionType;

public interface EcpmListener {
    /**
     *
     * @param positionType AdPositionType
     * @param ecpm 广告ecpm
     */
    void onEcpmReported(@AdPositionType int positionType, double ecpm);
}

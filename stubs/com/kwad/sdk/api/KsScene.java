// Stand-in for the Kuaishou ad SDK, which no registry serves: the request of one ad (only the members this app calls).
package com.kwad.sdk.api;

public class KsScene {

    private long posId;
    private int adNum = 1;

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}

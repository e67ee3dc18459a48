// Stand-in for the Pangle (ByteDance) ad SDK, which no registry serves: the constants this app names.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int HORIZONTAL = 2;
    int VERTICAL = 1;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}

// Stand-in for the Pangle (ByteDance) ad SDK, which no registry serves: the "not interested" (close) callback of an express ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}

// Stand-in for the Pangle (ByteDance) ad SDK, which no registry serves: app-download callback.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {

    void onInstalled(String fileName, String appName);
}

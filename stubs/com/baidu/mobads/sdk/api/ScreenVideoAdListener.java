// Stand-in for the Baidu Mobads SDK, which no registry serves: only the members this app calls; no ad network behind it.
package com.baidu.mobads.sdk.api;

public interface ScreenVideoAdListener {

    void onAdShow();

    void onAdClick();

    void onAdClose(float playScale);

    void onAdFailed(String reason);

    void onAdLoaded();

    void onAdSkip(float playScale);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void playCompletion();
}

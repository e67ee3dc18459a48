// Stand-in for the Baidu Mobads SDK, which no registry serves: only the members this app calls; no ad network behind it.
// A feed load answers with one placeholder feed ad (or no ad, BDAdConfig.noFill).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    private final String posId;

    public BaiduNativeManager(Context context, String posId) {
        this.posId = posId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (BDAdConfig.noFill) {
                listener.onNoAd(3040, "no fill");
                return;
            }
            List<NativeResponse> list = new ArrayList<>();
            list.add(new XAdNativeResponse(posId));
            listener.onNativeLoad(list);
        });
    }

    public interface FeedAdListener {

        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}

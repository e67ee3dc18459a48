/*
 * Preloads an ad into the container view and shows it once it has loaded. A failed load, a failed
 * show and a close all end in onResult. onResult finishes the screen and opens MainActivity only
 * when this activity is the root of its task. onDestroy releases the worker.
 */
package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

/**
 * 从后台回到前台（或通知栏进入）时的开屏广告页；广告结束或失败后关闭，单独启动时进入主界面
 */
public class LaunchAdActivity extends AppCompatActivity {

    /**
     * Set to null in onDestroy, which is why the load callback checks it before showing.
     */
    private AdWorker adWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_ad);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(findViewById(R.id.launch_ad_container));
        adWorker = new AdWorker(this, new SceneAdRequest(StringDecoder.decode("")), params, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                if (adWorker != null) {
                    adWorker.showOnActivity(LaunchAdActivity.this);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                onResult(false);
            }

            @Override
            public void onAdShowFailed() {
                onResult(false);
            }

            @Override
            public void onAdClosed() {
                onResult(true);
            }
        });
        // Only starts loading; the ad is shown later, from onAdLoaded.
        adWorker.preload();
    }

    /**
     * 广告流程结束
     *
     * @param shown 广告是否展示过
     */
    public void onResult(boolean shown) {
        // Ignores a second end callback once finish has already been called.
        if (isFinishing()) {
            return;
        }
        // As task root, nothing lies beneath this screen, so finishing without starting
        // MainActivity would leave the task with no screen.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }
}

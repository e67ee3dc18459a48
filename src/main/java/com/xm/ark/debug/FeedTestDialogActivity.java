/*
 * Test screen that loads and shows one ad for an ad code passed in its start intent, places it in
 * a frame on the layout, and prints the worker's log text beneath it. start stores the code in the
 * intent under a decoded key, and onCreate reads it back with the same call, builds an AdWorker
 * bound to the fl_ad_container frame, and starts loading. The listener shows the ad once it loads
 * and copies the log text into the message view on load or failure. onDestroy destroys the worker
 * and clears the field so that late callbacks skip their work.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

/**
 * 说明：广告Debug面板 Activity
 */
public class FeedTestDialogActivity extends AppCompatActivity {

    private TextView debugMessageView;
    private AdWorker adWorker;

    public static void start(Context context, String adCodeId) {
        Intent intent = new Intent(context, FeedTestDialogActivity.class);
        // The key is produced by the same decode call that onCreate uses, so the two stay matched.
        intent.putExtra(StringDecoder.decode(""), adCodeId);
        context.startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Closes the screen and then reports the click to the Sensors Data tracker.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_feed_test_dialog);
        debugMessageView = findViewById(R.id.debug_message);
        findViewById(R.id.iv_close).setOnClickListener((v) -> FeedTestDialogActivity.this.onCloseClick(v));
        TextView tv = findViewById(R.id.test_ad_num);

        // Null if the screen was started without this extra; the value is passed on as given.
        String adCode = getIntent().getStringExtra(StringDecoder.decode(""));

        tv.setText(StringDecoder.decode("") + adCode);
        FrameLayout container = findViewById(R.id.fl_ad_container);

        AdWorkerParams params = new AdWorkerParams();
        // The banner container tells the worker where to place the ad inside this screen's layout.
        params.setBannerContainer(container);
        adWorker = new AdWorker(this, new SceneAdRequest(adCode), params, new AdEventListener() {
            @Override
            public void onAdFailed(String errorMessage) {
                super.onAdFailed(errorMessage);
                // The null check covers callbacks that arrive after onDestroy has cleared
                // adWorker.
                if (adWorker != null) {
                    debugMessageView.setText(adWorker.getLogText());
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdLoaded() {
                // Shows the ad in this activity first, then writes the worker's log for this load
                // into the message view.
                if (adWorker != null) {
                    adWorker.showOnActivity(FeedTestDialogActivity.this);
                    debugMessageView.setText(adWorker.getLogText());
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                for (int i = 0; i < 10; i++) {}
            }
        });
        adWorker.trackMPrepare();
        // Starts loading only; the ad appears later, through onAdLoaded.
        adWorker.preload();
        adWorker.trackMGet();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // Destroyed and then nulled so that the listener's null checks stop any callback that
            // fires afterwards.
            adWorker.destroy();
            adWorker = null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}

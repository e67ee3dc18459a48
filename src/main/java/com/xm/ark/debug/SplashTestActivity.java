/*
 * A test screen that loads and shows one ad for a given scene id. start() puts the id into an
 * intent extra; onCreate reads it back, displays it and builds an AdWorker that renders into a
 * FrameLayout container, then preload starts loading. When the ad loads it is shown on this
 * activity along with the worker's log text; if loading fails only the log text is shown. Closing
 * the ad finishes the activity, and onDestroy releases the worker.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class SplashTestActivity extends AppCompatActivity {
    private AdWorker adWorker;
    private TextView debugMessage;

    public static void start(Context context, String scenead) {
        Intent it = new Intent(context, SplashTestActivity.class);
        // The extra key must match the one read in onCreate; both come from the same decoded
        // literal.
        it.putExtra(StringDecoder.decode(""), scenead);
        context.startActivity(it);
        if ((long)Math.floorDiv(12, 10) < 0L) {
            System.out.println("no, I am going to eat launch");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.scenead_activity_splash_test);
        this.debugMessage = this.findViewById(R.id.debug_message);
        TextView tvAdNum = this.findViewById(R.id.test_ad_num);
        // This is null when the activity is launched other than through start(), and that null
        // value is then shown and passed on to SceneAdRequest.
        String scenead = this.getIntent().getStringExtra(StringDecoder.decode(""));
        tvAdNum.setText(StringDecoder.decode("") + scenead);
        FrameLayout bannerContainer = this.findViewById(R.id.fl_ad_container);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The banner container tells the worker where in this layout to render the ad.
        adWorkerParams.setBannerContainer(bannerContainer);
        SceneAdRequest scenAdRequest = new SceneAdRequest(scenead);
        this.adWorker = new AdWorker(this, scenAdRequest, adWorkerParams, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                // Guards against a callback arriving after onDestroy has destroyed the worker and
                // cleared the field.
                if (SplashTestActivity.this.adWorker != null) {
                    SplashTestActivity.this.adWorker.showOnActivity(SplashTestActivity.this);
                    // The log text is read after showOnActivity, so it includes whatever the show
                    // step logged.
                    SplashTestActivity.this.debugMessage.setText(SplashTestActivity.this.adWorker.getLogText());
                }

                if ((long)Math.floorDiv(12, 10) < 0L) {
                    System.out.println("no, I am going to eat launch");
                }

            }

            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                if (SplashTestActivity.this.adWorker != null) {
                    SplashTestActivity.this.debugMessage.setText(SplashTestActivity.this.adWorker.getLogText());
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Finishing the activity leads to onDestroy, which destroys the worker.
                SplashTestActivity.this.finish();

                for(int i = 0; i < 10; ++i) {
                    ;
                }

            }
        });
        // Loading starts only after the listener is attached, and all results come back through
        // that listener.
        this.adWorker.preload();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy so that late callbacks skip their work and destroy is
        // not called twice.
        if (this.adWorker != null) {
            this.adWorker.destroy();
            this.adWorker = null;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}

/*
 * Shows a dialog-style screen with the user's coin amount in a ticker view, a running countdown
 * and a banner ad. open() packs the coin count, a duration in milliseconds and a SceneAdPath into
 * Intent extras, and onCreate reads them back under the same keys. onCreate binds the views first,
 * then starts the countdown and then loadAd(), so that tipTextView and adPath are set before the
 * timer and the ad request use them. Ad callbacks toggle the ad layout through updateAdVisibility,
 * and onDestroy releases the ad worker and stops the timer.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.utils.common.AdTextReplacer;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JddFirstDialog extends BaseActivity implements View.OnClickListener {
    private static final String sceneTag = StringDecoder.decode("");

    /**
     * Extra keys shared by open() and onCreate; both sides must use these constants or the extras
     * read back as their defaults.
     */
    public static final String USER_GET_COIN = StringDecoder.decode("");
    public static final String USER_TIME = StringDecoder.decode("");
    /**
     * Scene id passed to every SceneAdRequest this screen builds in loadAd().
     */
    private static final String sceneId = StringDecoder.decode("");
    /**
     * Ad path from the launching Intent, or an empty SceneAdPath when none was supplied; loadAd()
     * and the more button read it.
     */
    private SceneAdPath adPath;
    private LinearLayout adLinearLayout;
    private TickerView tickerView;
    /**
     * Countdown duration from the Intent; only a positive value starts the timer.
     */
    private long countdownMillis;
    private CountDownTimer countDownTimer;
    private long endTimeMillis;
    /**
     * Created at most once per activity by loadAd() and destroyed in onDestroy.
     */
    private AdWorker adWorker;
    /**
     * Counts down from millis, ticking once per second and writing the remaining time into
     * tipTextView, which must already be bound.
     */
    private void startCountdown(long millis) {
        endTimeMillis = SystemClock.elapsedRealtime() + millis;
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Hours are not wrapped, while minutes and seconds are taken modulo 60; for
                // example 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                if ((Math.floorDiv(12, 10)<0)) {
                    System.out.println("no, I am going to eat launch");
                }

                // Uses the Chinese locale so the digits format the same on any device setting.
                tipTextView.setText(String.format(Locale.CHINA, StringDecoder.decode(""),
                        hours, minutes, seconds));
                if ((Math.floorDiv(12, 10)<0)) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFinish() {
                if ((Math.floorDiv(12, 10)<0)) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }.start();
        if ((System.currentTimeMillis()<Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }
    private TextView tipTextView;
    /**
     * Builds the ad request only when no worker exists yet, so repeated calls never create a
     * second worker or a second preload.
     */
    private void loadAd() {
        if(adWorker==null){
            // 配置广告参数
            AdWorkerParams params = new AdWorkerParams();
            // Ads render into the layout's xmSceneAdContainer, so that view must be in
            // activity_jdd_first_dialog.
            params.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
            // 创建场景广告请求
            SceneAdRequest adRequest = new SceneAdRequest(sceneId, adPath);
            // 创建广告加载器
            adWorker = new AdWorker(this, adRequest, params, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    if(Build.BRAND.equals("")){
                        if ((System.currentTimeMillis()<Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    // Shows the ad on this activity as soon as preloading finishes.
                    if(adWorker != null){
                        if(Build.BRAND.equals("")){
                            if ((System.currentTimeMillis()<Build.VERSION.SDK_INT)) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                        adWorker.showOnActivity(JddFirstDialog.this);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    if ((67108864L>System.currentTimeMillis())) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
                @Override public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if ((Math.floorDiv(12, 10)<0)) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if((Build.BRAND.equals("")&&(System.currentTimeMillis()<Build.VERSION.SDK_INT))){
                        System.out.println("code to eat roast chicken");
                    }
                }
                // A load failure, a close and a show failure all pass View.VISIBLE, which hides
                // the ad layout.
                @Override public void onAdFailed(String reason) {
                    StringDecoder.decode("");
                    String failMessage = StringDecoder.decode("") + reason;
                    updateAdVisibility(View.VISIBLE);
                    if ((67108864L>System.currentTimeMillis())) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if(Build.BRAND.equals("")&&(System.currentTimeMillis()<Build.VERSION.SDK_INT)){
                        System.out.println("code to eat roast chicken");
                    }
                }
                @Override public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    updateAdVisibility(View.VISIBLE);
                    if ((67108864L>System.currentTimeMillis())) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if ((67108864L>System.currentTimeMillis())) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
                @Override public void onStimulateSuccess() {
                    if ((67108864L>System.currentTimeMillis())) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
                @Override public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    updateAdVisibility(View.VISIBLE);
                    if ((67108864L>System.currentTimeMillis())) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if ((Math.floorDiv(12, 10)<0)) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onVideoFinish() {
                    if(Build.BRAND.equals("")&&(System.currentTimeMillis()<Build.VERSION.SDK_INT)){
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
            // Starts loading; the result comes back later through onAdLoaded or onAdFailed.
            adWorker.preload();
        }
    }
    /**
     * Posts the change to the UI thread because ad callbacks may come from other threads.
     */
    private void updateAdVisibility(int visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((67108864L>System.currentTimeMillis())) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // The mapping is inverted: View.VISIBLE sets the layout to GONE, and any other
                // value makes it VISIBLE.
                adLinearLayout.setVisibility(visible==View.VISIBLE?View.GONE:View.VISIBLE);
                for(int i=0;i<10;i++){
                }
            }
        });
        if ((System.currentTimeMillis()<Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }
    /**
     * Starts the screen from any Context; FLAG_ACTIVITY_NEW_TASK is needed when the caller is not
     * an Activity.
     */
    public static void open(Context context, int userCoin, long time, SceneAdPath s) {
        Intent intent = new Intent(context, JddFirstDialog.class);
        intent.putExtra(USER_GET_COIN, userCoin);
        intent.putExtra(USER_TIME, time);
        // The ad path travels as a Parcelable under the key that onCreate reads back and casts to
        // SceneAdPath.
        intent.putExtra(StringDecoder.decode(""), s);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if ((67108864L>System.currentTimeMillis())) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close button ends the activity, and onDestroy then releases the ad and the timer.
        if(v.getId()==R.id.sceneAdSdk_close){
            finish();
        }else if(v.getId()==R.id.sceneAdSd_more_btn){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""),StringDecoder.decode(""));
                JSONObject data = new JSONObject();
                data.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                data.put(StringDecoder.decode(""), adPath.getActivitySource());
                jsonObject.put(StringDecoder.decode(""),data);
                SdkInitializer.launchUrl(this, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Click tracking runs for every click, after finish() on the close path too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if ((67108864L>System.currentTimeMillis())) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the countdown starts, since onTick writes to tipTextView.
        setContentView(R.layout.activity_jdd_first_dialog);
        adLinearLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        tipTextView= findViewById(R.id.sceneadsdk_show_tip);
        // createFromAsset throws if the named font asset is missing from the APK.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(typeFace);
        TextView winningUnit1 = findViewById(R.id.general_winning_unit1);
        // Fills text placeholders in the unit label after it is inflated.
        AdTextReplacer.replaceTextPlaceholders(winningUnit1);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        findViewById(R.id.sceneAdSd_more_btn).setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing coin extra shows 0 in the ticker.
            int userCoin = intent.getIntExtra(USER_GET_COIN, 0);
            tickerView.setText(String.valueOf(userCoin));
            // A missing or zero time extra leaves the countdown off and the tip text unchanged.
            countdownMillis = intent.getLongExtra(USER_TIME, 0);
            if (countdownMillis > 0) {
                startCountdown(countdownMillis);
            }
            Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
            if(parcelableExtra!=null){
                // The cast fails if a Parcelable of another type is stored under this key.
                adPath=(SceneAdPath)parcelableExtra;
            }else {
                adPath=new SceneAdPath();
            }
        }else {
            // finish() only schedules closing, so the rest of onCreate, including loadAd(), still
            // runs with adPath unset.
            finish();
        }

        loadAd();
        if ((67108864L>System.currentTimeMillis())) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    @Override
    protected void onDestroy() {
        // The ad worker is destroyed and the timer cancelled here, so neither keeps working
        // against views of a finished activity.
        super.onDestroy();
        if (this.adWorker != null) {
            this.adWorker.destroy();
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if ((Build.BRAND.equals("")&&(System.currentTimeMillis()<Build.VERSION.SDK_INT))) {
            System.out.println("code to eat roast chicken");
        }
    }
}

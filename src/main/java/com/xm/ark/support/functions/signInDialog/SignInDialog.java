/*
 * Runs a full-screen sign-in reward dialog as an activity. onCreate reads a SignInDialogBean and
 * an ad path from the Intent, then draws either the seven-day panel or the three-day panel, and
 * preloads the double-reward, banner, close and video ad workers. Clicks either show a loaded ad
 * or fall back to a toast or finish(). Reward and close-ad results come back as EventBus events
 * after controller calls such as postDouble, hasShowCloseAd and postJddSignInThreeTimesAward.
 * threeDayProgress is parsed once from the bean, and a value of 1 to 3 selects three-day mode in
 * every method that branches on mode.
 */
package com.xm.ark.support.functions.signInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.adcore.utils.common.AdTextReplacer;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.utils.ColorParser;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SimpleImageLoadListener;

public class SignInDialog extends BaseActivity implements View.OnClickListener {
    private static final String defaultAdSlot = StringDecoder.decode("");
    public static final String CONFIG = StringDecoder.decode("");
    /**
     * Intent传入的签到 json对象
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    /**
     * Intent传入的签到 json string
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");
    /**
     * 双倍奖励广告位
     */
    private static final String doubleAdSlot = StringDecoder.decode("");
    /**
     * banner广告位
     */
    private static final String bannerAdSlot = StringDecoder.decode("");
    /**
     * 关闭签到弹窗时的广告位
     */
    private static final String closeAdSlot = StringDecoder.decode("");
    /**
     * 视频广告的广告位
     */
    private static final String videoAdSlot = StringDecoder.decode("");

    /**
     * Holds this activity. It is cast to BaseActivity to show and hide the progress dialog around
     * the double-reward request.
     */
    private Context context;
    private RelativeLayout contentLayout;
    private TickerView rewardTicker;
    private ImageView headImage;
    private TextView doubleButton;
    private Button moreButton;
    private TextView videoAdButton;
    private LinearLayout adContainer;
    private View animImage;

    private SignInDialogBean signInData;
    private SceneAdPath adPath;

    private AdWorker doubleAdWorker; // 双倍奖励广告的AdWorker
    /**
     * Set true only by the double ad's onAdLoaded; the double button shows that ad only when this
     * flag is true and the worker is non-null.
     */
    private boolean doubleAdLoaded;
    private AdWorker bannerAdWorker;//banner广告
    private AdWorker closeAdWorker;//关闭时的广告
    private AdWorker videoAdWorker;//视频广告

    /**
     * When true, the close paths ask the controller through hasShowCloseAd(3) and wait for a
     * SignInShowAdEvent instead of calling finish() directly.
     */
    private boolean closeAdLoaded;
    /**
     * Set by the video worker's onAdLoaded and checked by the video button before showing the ad.
     */
    private boolean videoAdLoaded;//是否视频加载完成

    /**
     * Index 0 is a placeholder so that index i matches day i. showSignInPanel treats entries 1 to
     * 6 as TextViews, and the seventh point is looked up separately as an ImageView.
     */
    private int[] signPointIds = new int[]
            {
                    0,
                    R.id.sign_point1,
                    R.id.sign_point2,
                    R.id.sign_point3,
                    R.id.sign_point4,
                    R.id.sign_point5,
                    R.id.sign_point6,
                    R.id.sign_point7,
            }; //R.id.sign_point7 为大红包按钮

    //三天签到集合
    private int[] threeCountPointIds = new int[]{R.id.tv_sign_3count_point1, R.id.tv_sign_3count_point2};

    /**
     * Only startCountdown raises this above zero. In three-day mode no countdown runs, so it stays
     * 0 and the more button's close branch acts at once.
     */
    private int countdownSeconds = 0; //定时器显示的秒
    /**
     * Created per countdown. It is cancelled when the count reaches zero or in onDestroy.
     */
    private Timer countdownTimer;
    /**
     * Created in startCountdown so that ticks from the Timer thread can be posted back to the
     * thread that built it.
     */
    private Handler uiHandler;

    //签到的天数 默认是 0
    private int threeDayProgress = 0;


    /**
     * 加载视频广告
     */
    private void loadVideoAd() {
        // The early return makes repeated calls keep the first worker instead of creating and
        // preloading a second one.
        if (videoAdWorker != null) {
            return;
        }
        // No AdWorkerParams are passed because this ad is shown full-screen through
        // showOnActivity, not inside a container.
        videoAdWorker = new AdWorker(this, buildAdRequest(videoAdSlot), null, new AdEventListener() {
            private void hideVideoButton() {
                // Hiding the button after a finished reward stops the same three-day award from
                // being claimed again from this dialog.
                videoAdButton.setVisibility(View.GONE);

                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdLoaded() {
                videoAdLoaded = true;
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 看完视频 去三天领取接口
             **/
            @Override
            public void onRewardFinish() {
                // View changes go through runOnUiThread. The award request's outcome comes back as
                // a SignInJddDataEvent, which showJddAward handles.
                runOnUiThread(() -> hideVideoButton());
                SignInDialogController.getIns(context)
                        .postJddSignInThreeTimesAward();//领取三天签到接口
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        // Preloading at creation lets the video button show the ad immediately once videoAdLoaded
        // is true.
        videoAdWorker.preload();
    }

    /**
     * 初始化 双倍奖励广告
     */
    private void initDoubleAdWorker() {
        // Three-day mode never shows the double button, so no double-reward ad is created there.
        if (isThreeDayMode()) {
            return;
        }
        // The worker is built only once, and only when the bean asks for a double offer.
        if (doubleAdWorker == null && signInData.showDouble()) {
            doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdSlot), null, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    doubleAdLoaded = true;
                    // The double button is made visible only once an ad is ready, so a tap always
                    // has something to play.
                    setDoubleButtonVisible(1);
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                }

                /**
                 * 看完视频后领取双倍奖励
                 **/
                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Hides the button, shows the progress dialog and posts the double request.
                    // The result arrives in handleEvent, where case 1 doubles the ticker and both
                    // cases hide the dialog.
                    setDoubleButtonVisible(0);
                    ((BaseActivity) context).showDialog();
                    SignInDialogController.getIns(context).postDouble();
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
            doubleAdWorker.preload();
        }
    }

    /**
     * 加载banner广告
     */
    private void loadBannerAd() {
        if (bannerAdWorker != null) {
            return;
        }

        // The banner is rendered into xmSceneAdContainer, while failure and close callbacks hide
        // adContainer.
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(findViewById(R.id.xmSceneAdContainer));

        bannerAdWorker = new AdWorker(this, buildAdRequest(bannerAdSlot), adWorkerParams, new AdEventListener() {
            @Override
            public void onAdClicked() {
                // Reports the banner click through reportStatistics, which also sends the reward,
                // coin source and title.
                reportStatistics(StringDecoder.decode(""));
                StringDecoder.decode("");
                StringDecoder.decode("");

                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Collapses the ad area when the user closes the banner.
                setAdContainerVisible(0);

                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                StringDecoder.decode("");
                String failMessage = StringDecoder.decode("") + errorMsg;
                // A load failure collapses the ad area so no empty slot stays on screen.
                setAdContainerVisible(0);
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdLoaded() {
                // onDestroy nulls bannerAdWorker, so a load that completes after the activity is
                // gone shows nothing.
                if (bannerAdWorker != null) {
                    bannerAdWorker.showOnActivity(SignInDialog.this);
                    // Starts the background animation under the banner once it is displayed.
                    openFlowAdAnimation();
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                }
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdShowFailed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // A failed show collapses the ad area, the same as a failed load.
                setAdContainerVisible(0);
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {

                }
            }
        });
        bannerAdWorker.preload();
    }

    private void trackSignStatus(String page_msg, String click_zone) {
        // Acts only in three-day mode; outside it the call does nothing. It packs the progress,
        // page message and click zone into JSON and dispatches the formatted route through
        // LaunchRouter. A JSONException skips the dispatch.
        if (threeDayProgress > 0 && threeDayProgress <= 3) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), threeDayProgress);
                json.put(StringDecoder.decode(""), page_msg);
                json.put(StringDecoder.decode(""), click_zone);
                LaunchRouter.dispatch(this, String.format(StringDecoder.decode(""), json.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private SceneAdRequest buildAdRequest(String adSlotId) {
        // Every ad request carries the same adPath, which parseIntentData must set before any
        // worker is built.
        SceneAdRequest adRequest = new SceneAdRequest(adSlotId);
        adRequest.setAdPath(adPath);
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return adRequest;
    }


    /**
     * 显示签到按钮布局
     */
    private void showSignInPanel() {
        // Seven-day layout. The header image shows the success variant when the bean offers a
        // double reward.
        View signInLayout = findViewById(R.id.sceneadsdk_signIn);
        signInLayout.setVisibility(View.VISIBLE);
        if (signInData.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign);
        }
        TextView signInTxt = findViewById(R.id.sceneadsdk_signInTxt);
        // Day 7 uses a single-number template. Any other day uses the template with the day, the
        // total of 7 and an optional amount.
        if (signInData.getSignDay() != 7) {
            ForegroundColorSpan firstHighlightSpan = new ForegroundColorSpan(ColorParser.parse(StringDecoder.decode("")));
            ForegroundColorSpan secondHighlightSpan = new ForegroundColorSpan(ColorParser.parse(StringDecoder.decode("")));
            SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, StringDecoder.decode(""),
                    signInData.getSignDay(),
                    7,
                    signInData.getRmb() == null ? StringDecoder.decode("") : (StringDecoder.decode("") + signInData.getRmb() + StringDecoder.decode(""))));
            // The spans sit at fixed character positions (2–3 and 8–9) in the formatted text, so
            // they line up only while the template keeps its current layout.
            spannableString.setSpan(firstHighlightSpan,
                    2, 3,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(secondHighlightSpan,
                    8, 9,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The amount span starts at position 11 and covers the amount's length; for example an
            // amount of "0.3" colours positions 11 to 14.
            if (signInData.getRmb() != null) {
                spannableString.setSpan(new ForegroundColorSpan(ColorParser.parse(StringDecoder.decode(""))),
                        11, 11 + signInData.getRmb().length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            signInTxt.setText(spannableString);
        } else {
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ColorParser.parse(StringDecoder.decode("")));
            SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, StringDecoder.decode(""), 7));
            spannableString.setSpan(highlightSpan,
                    5, 6,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            signInTxt.setText(spannableString);
        }
        // Points 1 to 6 are lit when the sign-in day is at least their number; for example day 3
        // lights points 1–3 and leaves 4–6 dim.
        for (int i = 1; i <= 6; i++) {
            TextView tv = findViewById(signPointIds[i]);
            tv.setText(String.valueOf(i));
            if (signInData.getSignDay() >= i) {
                tv.setBackgroundResource(R.mipmap.sceneadsdk_signin_point_light);
                tv.setTextColor(ColorParser.parse(StringDecoder.decode("")));
            } else {
                tv.setTextColor(ColorParser.parse(StringDecoder.decode("")));
                tv.setBackgroundResource(R.mipmap.sceneadsdk_signin_point);
            }
        }
        // The seventh point shows a downloaded red-pack image when a URL exists. Otherwise it
        // shows an open gift on day 7 and a closed gift before that.
        final ImageView lastButton = findViewById(R.id.sign_point7);
        //大红包按钮
        if (signInData.getRedPackUrl() != null) {
            //显示红包图标
            ImageLoader.getInstance().loadImage(signInData.getRedPackUrl(), new SimpleImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loaded bitmap is applied only if the image view was found.
                    if (lastButton != null) {
                        lastButton.setImageBitmap(loadedImage);
                    }
                    if (Math.floorDiv(12, 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });

        } else {
            if (signInData.getSignDay() == 7) {
                lastButton.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift_open);
            } else {
                lastButton.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift);
            }
        }
        //倒计时
        startCountdown();
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void startCountdown() {
        // Starts at 4. The first tick runs immediately and drops it to 3, so the button reads 3,
        // 2, 1. The closing text appears about three seconds after display, when the count reaches
        // 0.
        countdownSeconds = 4;
        countdownTimer = new Timer();
        // new Handler() binds to the current thread's Looper; this is the main thread because the
        // call chain starts in onCreate.
        uiHandler = new Handler();
        TimerTask countdownTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread. Only the text update is posted to the handler.
                countdownSeconds--;
                uiHandler.post(() -> updateCountdownText());
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            private void updateCountdownText() {
                // At zero or below, the final label is set and the timer is cancelled so that no
                // further ticks are scheduled.
                if (countdownSeconds <= 0) {
                    moreButton.setText(StringDecoder.decode(""));
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                } else {
                    moreButton.setText(countdownSeconds + StringDecoder.decode(""));
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        };
        // Zero delay and a one-second period, which yields the 3-2-1 sequence described above.
        countdownTimer.schedule(countdownTimerTask, 0, 1000);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 展示奖励
     */
    private void bindReward() {
        // Missing bean data ends the activity here; onCreate checks isFinishing() afterwards and
        // skips loading the ads.
        if (signInData == null) {
            finish();

            for (int i = 0; i < 10; i++) {

            }
            return;
        }
        String rewardString = String.valueOf(signInData.getReward()); // 数值
        // The first call sets a starting text built from the reward's digit count (for example 4
        // for 1200) without animation. The second call then animates from that text to the real
        // value.
        rewardTicker.setText(String.format(StringDecoder.decode("") + rewardString.length() + StringDecoder.decode(""), 0), false);
        rewardTicker.setText(rewardString);
        TextView generalWinningUnit = findViewById(R.id.general_winning_unit1);

        // A unit supplied by the bean wins; otherwise the view's text placeholders are replaced by
        // AdTextReplacer.
        if (signInData.getRewardUnit() != null) {
            generalWinningUnit.setText(signInData.getRewardUnit());
        } else {
            AdTextReplacer.replaceTextPlaceholders(generalWinningUnit);

        }
        // Uses the same 1–3 range test as isThreeDayMode to choose the panel.
        if (threeDayProgress > 0 && threeDayProgress <= 3) {
            showThreeDayState();
        } else {
            showSignInPanel();
        }


        playTranslateAnimation();

        //统计签到弹窗展示，动态 不一定有
        if (!TextUtils.isEmpty(signInData.getWindowName())) {
            // Reports the window name only when the bean supplies one.
            StatsReporter.getInstance(getApplicationContext()).reportSimpleEvent(signInData.getWindowName());
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 埋点
     */
    private void reportStatistics(String eventId) {
        // Sends the event id with the reward, coin source and source title in one map. It reads
        // signInData, so it must only run after bindReward has confirmed the data exists.
        HashMap hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(""), eventId);
        hashMap.put(StringDecoder.decode(""), String.valueOf(signInData.getReward()));
        hashMap.put(StringDecoder.decode(""), signInData.getCoinFrom());
        hashMap.put(StringDecoder.decode(""), signInData.getFromTitle());
        StatsReporter.getInstance(this).sendEventWithMap(StringDecoder.decode(""), hashMap);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 播放位移动画
     */
    private void playTranslateAnimation() {
        // Moves the image vertically from one parent height above to one parent height below over
        // 1.2 s. fillAfter keeps it at the end position.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,    // fromX
                Animation.RELATIVE_TO_SELF, 0f,    // toX
                Animation.RELATIVE_TO_PARENT, -1f,   // fromY
                Animation.RELATIVE_TO_PARENT, 1f);
        anim.setDuration(1200);
        anim.setFillAfter(true);
        animImage.startAnimation(anim);
    }

    /**
     * 加载关闭按钮点击时的广告
     */
    private void loadCloseAd() {
        // Preloaded at creation. Its onAdClosed finishes the activity, which is how the dialog
        // ends after a close ad was shown.
        if (closeAdWorker != null) {
            return;
        }
        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdSlot), null, new AdEventListener() {
            @Override
            public void onAdClosed() {
                finish();
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdLoaded() {
                // Read by onClick and showCloseAdEvent to decide between showing this ad and
                // finishing at once.
                closeAdLoaded = true;

                for (int i = 0; i < 10; i++) {

                }
            }
        });
        closeAdWorker.preload();
    }

    /**
     * 展示三天签到状态
     */
    private void showThreeDayState() {
        // Three-day layout. The page is tracked first, with an empty click zone.
        trackSignStatus(StringDecoder.decode(""), "");
        View threeDayLayout = findViewById(R.id.sceneadsdk_signIn_3count);
        threeDayLayout.setVisibility(View.VISIBLE);
        // 签到完成的图标
        headImage.setImageResource(threeDayProgress == 3 ?
                R.mipmap.sceneadsdk_signin_title_sign_success
                : R.mipmap.sceneadsdk_signin_title_sign);
        // 看视频点按钮
        videoAdButton.setVisibility(View.VISIBLE);
        String rewardUnit;
        // The reward unit comes from the SDK's scene params when they exist. An empty unit is
        // replaced by a fallback string in the button text.
        if (SdkInitializer.getSceneParams() != null) {
            rewardUnit = SdkInitializer.getSceneParams().getRewardUnit();
        } else {
            rewardUnit = StringDecoder.decode("");
        }

        videoAdButton.setText(String.format(StringDecoder.decode(""),
                TextUtils.isEmpty(rewardUnit) ? StringDecoder.decode("") : rewardUnit));
        // Progress 3 shows the finished text, relabels the more button, and reveals and wires the
        // close button. Lower progress shows the count at 13sp.
        TextView signInTxt = findViewById(R.id.sceneadsdk_signInTxt);

        //累计签到文字
        if (threeDayProgress == 3) {
            signInTxt.setText(Html.fromHtml(StringDecoder.decode("")));
            moreButton.setText(StringDecoder.decode(""));
            View closeButton = findViewById(R.id.iv_dialog_close_btn);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(this);
        } else {
            String showstring = String.format(StringDecoder.decode(""), threeDayProgress);
            signInTxt.setTextSize(13);
            signInTxt.setText(Html.fromHtml(showstring));
        }

        // Two text points cover days 1 and 2, and the third day is the red-pack image below. For
        // example, progress 2 lights both points.
        for (int i = 0; i < threeCountPointIds.length; i++) {
            TextView tv = findViewById(threeCountPointIds[i]);
            tv.setText(String.valueOf(i + 1));
            // A failure while styling one point is printed and does not stop the loop.
            try {
                if (threeDayProgress >= i + 1) {
                    tv.setBackgroundResource(R.mipmap.scenesdk_signin_3day_signin_icon);
                    tv.setTextColor(ColorParser.parse(StringDecoder.decode("")));
                } else {
                    tv.setBackgroundResource(R.mipmap.scenesdk_signin_3day_no_signin_icon);
                    tv.setTextColor(ColorParser.parse(StringDecoder.decode("")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //5元现金
        ImageView ivProgress3 = findViewById(R.id.iv_sign_3day_point3);
        // The third-day image shows the opened red pack at progress 3. It pulses between 0.9× and
        // 1.2× around its centre every 300 ms, reversing without end.
        ivProgress3.setBackgroundResource(threeDayProgress == 3 ? R.mipmap.scenesdk_open_5rmb_redpack : R.mipmap.scenesdk_signin_5yuan_award);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9F, 1.2F, 0.9F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        ivProgress3.setAnimation(scaleAnimation);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 设置广告容器的展示或隐藏，0 为隐藏
     *
     */
    private void setAdContainerVisible(final int visible) {
        // Posted to the UI thread because it is called from ad callbacks.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adContainer.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void parseIntentData() {
        Intent intent = getIntent();

        // The JSON string extra takes precedence over the serializable extra. If neither is
        // present, a toast is shown, signInData stays null, and bindReward then finishes the
        // activity.
        String intentString = intent.getStringExtra(CONFIG_STRING);
        if (intentString != null) {
            signInData = JSON.parseObject(intentString, SignInDialogBean.class);
        } else {
            Serializable serializable = intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            if (serializable != null) {
                signInData = (SignInDialogBean) serializable;
            } else {
                ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }
        }
        // Falls back to a new empty SceneAdPath so that buildAdRequest always has a path to
        // attach.
        Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
        if (parcelableExtra != null) {
            adPath = (SceneAdPath) parcelableExtra;
        } else {
            adPath = new SceneAdPath();
        }

        try {
            // Any failure, such as a null bean, a null count or a non-numeric count, leaves
            // threeDayProgress at 0, which means seven-day mode.
            threeDayProgress = Integer.valueOf(signInData.getSign3WithCount());
        } catch (Exception e1) {
        }

    }

    private void reportQzxStatistics(String btnType) {
        // Builds a control JSON with one fixed entry, adds a second entry for one particular
        // button type, and sends it with the type through the controller. Exceptions are
        // swallowed, so reporting never interrupts the click.
        try {
            JSONObject controlJson = new JSONObject();
            controlJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (btnType.equals(StringDecoder.decode(""))) {
                controlJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(btnType, controlJson);
        } catch (Exception e) {

        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 双倍奖励按钮的展示或隐藏，0 为隐藏
     *
     */
    private void setDoubleButtonVisible(int visible) {
        // Does nothing in three-day mode, so late double-ad callbacks cannot reveal the button
        // there. Otherwise it also resets the button text on every call.
        if (isThreeDayMode()) {
            if (67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);

        doubleButton.setText(StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 是否三天签到状态
     *
     * @return 是否处于三天签到
     */
    private boolean isThreeDayMode() {
        // True only for progress 1, 2 or 3; 0, including the parse-failure default, and anything
        // above 3 select the seven-day flow.
        boolean isThreeDayMode = threeDayProgress > 0 && threeDayProgress <= 3;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return isThreeDayMode;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the dialog disappears at
        // once.
        overridePendingTransition(0, 0);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Answers the double request. Case 2 only hides the progress dialog. In seven-day mode, case 1
     * hides it and shows twice the base reward, for example 50 becomes 100. In three-day mode,
     * case 1 returns at once and leaves the ticker unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent eventData) {
        if (eventData == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        switch (eventData.getWhat()) {

            case 2:
                ((BaseActivity) context).hideDialog();
                break;
            case 1:
                //如果是三天签到的情况 不展示数据
                if (isThreeDayMode()) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }

                ((BaseActivity) context).hideDialog();

                rewardTicker.setText(String.valueOf(signInData.getReward() * 2));
                moreButton.setText(StringDecoder.decode(""));

                break;

        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * More button: at progress 3 it tracks, dispatches a fixed route and finishes. Otherwise it
     * acts only once the countdown has reached zero, and then either requests the close ad or
     * finishes, followed by three reports. Earlier taps are ignored.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (v.getId() == R.id.sceneAdSd_more_btn) {
            if (threeDayProgress == 3) {
                trackSignStatus(StringDecoder.decode(""), StringDecoder.decode(""));
                LaunchRouter.dispatch(this, StringDecoder.decode(""));
                finish();
            } else {
                if (countdownSeconds <= 0) {
                    if (closeAdLoaded) {
                        SignInDialogController.getIns(this).hasShowCloseAd(3);
                    } else {
                        finish();
                    }
                    reportQzxStatistics(StringDecoder.decode(""));
                    reportStatistics(StringDecoder.decode(""));
                    trackSignStatus(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
        // The double button shows the preloaded ad if it is ready, or a no-ad toast otherwise; the
        // reward itself follows in onRewardFinish.
        if (v.getId() == R.id.sceneAdSd_double_btn) {
            reportStatistics(StringDecoder.decode(""));
            StatsReporter.getInstance(this).reportWithIds(signInData.getFromTitle(), StringDecoder.decode(""), "");
            // 双倍领取
            if (doubleAdLoaded && doubleAdWorker != null) {
                doubleAdWorker.showOnActivity(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // The video button is handled the same way, and the click is tracked in both cases.
        if (v.getId() == R.id.sceneAdSd_video_ad_btn) {
            reportStatistics(StringDecoder.decode(""));
            StatsReporter.getInstance(this).reportWithIds(signInData.getFromTitle(), StringDecoder.decode(""), "");
            // 看视频
            if (videoAdLoaded && videoAdWorker != null) {
                videoAdWorker.showOnActivity(this);
            } else {
                ToastUtils.showSingleToast(this, StringDecoder.decode(""));
            }
            trackSignStatus(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // The close button is wired only at three-day progress 3. It uses the same
        // close-ad-or-finish choice as the more button.
        if (v.getId() == R.id.iv_dialog_close_btn) {
            if (closeAdLoaded) {
                SignInDialogController.getIns(this).hasShowCloseAd(3);
            } else {
                finish();
            }
            trackSignStatus(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Reports the click to the Sensors analytics helper, as the @SensorsDataInstrumented
        // annotation on this method expects.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * The order matters. Views are bound first, then EventBus is registered, then the Intent is
     * parsed and the reward is bound. Ads load only if bindReward did not finish the activity,
     * because the ad setup reads signInData and adPath.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_sign_in_dialog);
        doubleAdLoaded = false;
        closeAdLoaded = false;

        context = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);

        // The ticker's typeface is loaded from an asset at start-up.
        Typeface mCustomTypeFace = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        rewardTicker.setTypeface(mCustomTypeFace);


        headImage = findViewById(R.id.sceneadsdk_headImage);

        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        videoAdButton = findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);

        adContainer = findViewById(R.id.sceneAdSdk_ad_linner_layout);

        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);

        // Registered before any controller request is made so that no result event is missed; it
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        parseIntentData();
        bindReward();
        // bindReward finishes the activity when data is missing; returning here avoids loading ads
        // for a closing screen.
        if (isFinishing()) {
            return;
        }
        initDoubleAdWorker();
        loadBannerAd();
        loadCloseAd();
        loadVideoAd();
        reportQzxStatistics(StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    protected void onDestroy() {
        // Destroys the double, banner and video workers and nulls them so later callbacks see
        // null. It also cancels the countdown so no further ticks are scheduled.
        super.onDestroy();

        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
            doubleAdWorker = null;
        }

        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }

        if (videoAdWorker != null) {
            videoAdWorker.destroy();
            videoAdWorker = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // Stops delivery of sign-in events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the dialog can only be left through its own buttons or the close-ad
        // flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }

        boolean superResult = super.onKeyDown(keyCode, event);

        for (int i = 0; i < 10; i++) {

        }
        return superResult;
    }


    public void openFlowAdAnimation() {
        // Reveals the ad background view and plays the animation resource on it, starting when the
        // banner shows.
        View iv = findViewById(R.id.sceneAdSd_ad_bg);
        iv.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        iv.startAnimation(operatingAnim);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Result of hasShowCloseAd. For case 1, the close ad is shown only when the event allows it
     * (isShow == 1) and the ad has loaded. The content is then made INVISIBLE, and finish() waits
     * for the ad's onAdClosed. Every other outcome finishes at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent signInShowAdEvent) {
        if (signInShowAdEvent == null) {
            for (int i = 0; i < 10; i++) {

            }
            return;
        }
        switch (signInShowAdEvent.getWhat()) {
            case 1:
                //进行广告的展示
                if (signInShowAdEvent.getData().getIsShow() == 1 && closeAdLoaded) {
                    //广告加载完成才去执行展示
                    if (closeAdWorker != null) {
                        closeAdWorker.showOnActivity(SignInDialog.this);
                        contentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
        }

        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 看广告得金币
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showJddAward(SignInJddDataEvent eventData) {
        // Result of the three-day award. Case 3 shows a fixed toast, and case 2 with no data shows
        // an error toast.
        if (eventData == null) {
            if (67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        switch (eventData.getWhat()) {

            case 3:
                Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                break;
            //看广告得金币
            case 2:
                SignInJddAwardBean bean1 = eventData.getData();
                if (bean1 == null) {
                    ToastUtils.showSingleToast(this, StringDecoder.decode(""));
                    if (67108864L > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                int coinCount = bean1.getCoinCount();
                // At progress 3 the coin count is only shown in a toast. Otherwise the ticker
                // shows the base reward plus the coins; for example 20 plus 30 gives 50.
                if (threeDayProgress == 3) {
                    ToastUtils.showSingleToast(this, String.format(StringDecoder.decode(""), coinCount));
                } else {
                    //获得红包的时候 更新总数
                    rewardTicker.setText(String.valueOf(signInData.getReward() + coinCount));
                }
                break;
        }

        for (int i = 0; i < 10; i++) {

        }
    }
}

/*
 * Shows a sign-in reward screen as an activity and drives the ads around it. readIntentExtras
 * supplies a QzxSignInDialogBean and an ad path. bindViews fills either a three-day sign panel
 * (getHasSign3DayWithDay nonzero) or a thirty-day panel split into new-user and old-user variants.
 * Three AdWorkers are preloaded: a reward-double ad, a banner and a close ad. When the double ad's
 * reward finishes, SignInDialogController is asked to post the double, and the resulting
 * SignInDataEvent returns to handleEvent on the main thread to update the ticker or toast. A
 * four-step countdown gates the "more" button, and onDestroy releases the workers, the timer and
 * the EventBus registration.
 */
package com.xm.ark.support.functions.qzxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.adcore.utils.common.AdTextReplacer;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.utils.ColorParser;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.SimpleImageLoadListener;

public class QzxSignInDialog extends BaseActivity implements View.OnClickListener {

    public final static String CONFIG = StringDecoder.decode("");
    /**
     * Intent extra key under which readIntentExtras looks for the serialized QzxSignInDialogBean.
     */
    public final static String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public final static String CONFIG_STRING = StringDecoder.decode("");
    /**
     * Assigned only by readIntentExtras and left null when the extra is missing; bindViews then
     * finishes the activity, but onCreate still goes on to the ad and statistics calls.
     */
    private QzxSignInDialogBean signInBean;


    /**
     * Always this activity, set first in onCreate; it is cast to BaseActivity for showDialog and
     * hideDialog and used as the context for toasts, routing and controllers.
     */
    private Context hostContext;

    /**
     * Becomes true only in the double ad's onAdLoaded; both the double button and the three-day
     * sign button check it before showing the ad, and otherwise show a no-ad toast.
     */
    private boolean doubleAdLoaded;
    private TickerView tickerView;
    private TextView dialogDoubleBtn;
    private Button moreBtn;

    private static final String placeholderKey = StringDecoder.decode("");
    /**
     * Scene id for the reward-double ad request built in loadDoubleAd.
     */
    private final static String doubleAdSceneId =StringDecoder.decode("");
    /**
     * Scene id for the banner request built in loadBannerAd.
     */
    private final static String bannerSceneId = StringDecoder.decode("");

    private LinearLayout adLinnerLayout;

    private AdWorker doubleAdWorker;

    private AdWorker bannerAdWorker;
    /**
     * Set when the close ad has loaded; the close button shows that ad only when this is true and
     * otherwise finishes at once.
     */
    private boolean mInsertLoaded;
    private AdWorker closeAdWorker;
    private Handler handler;

    private SceneAdPath adPath;

    /**
     * Countdown value read by onClick. The timer fires immediately and then every second, so the
     * button shows 3, 2 and 1, and reaches 0 on the fourth tick, about three seconds after
     * onCreate; only then does the "more" button close the screen.
     */
    private int remainingTime = 4;
    private Timer timer;

    /**
     * Requires tickerView to be set already (onCreate does this first). With no bean it finishes
     * and returns without binding anything.
     */
    private void bindViews() {
        if (signInBean == null) {
            finish();
            return;
        }

        final ImageView imageView = findViewById(R.id.sceneadsdk_headImage);

        // The image loads asynchronously and is set only when the load completes; a failed load
        // leaves the view as the layout defines it.
        ImageLoader.getInstance().loadImage(signInBean.getHeadImage(), new SimpleImageLoadListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imageView != null) {
                    imageView.setImageBitmap(loadedImage);
                }
            }
        });
        // The first setText formats 0 with a pattern that contains the reward's digit count and
        // passes false. The second call sets the real reward. For a reward of 150, the count
        // inserted is 3.
        String rewardNumber = String.valueOf(signInBean.getReward());
        tickerView.setText(String.format(StringDecoder.decode("") + rewardNumber.length() + StringDecoder.decode(""), 0), false);
        tickerView.setText(rewardNumber);

        // A nonzero three-day sign count selects the three-day panel, its button and the close
        // button; zero selects the thirty-day panel.
        if (signInBean.getHasSign3DayWithDay() != 0) {
            findViewById(R.id.sceneAdSd_activity_3daySignBtn).setOnClickListener(this);
            findViewById(R.id.sceneadsdk_3daySign).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_close).setVisibility(View.VISIBLE);
            TextView textView = findViewById(R.id.sceneadsdk_3daySign_sign);
            TextView title = findViewById(R.id.sceneadsdk_3daySign_title);
            ForegroundColorSpan span = new ForegroundColorSpan(ColorParser.parse(StringDecoder.decode("")));
            SpannableString spannableString = new SpannableString(String.format(StringDecoder.decode(""), signInBean.getHasSign3DayWithDay()));
            // The span covers exactly one character, index 3 up to but not including 4, of the
            // formatted text, so that text must be at least four characters long or setSpan
            // throws.
            spannableString.setSpan(span, 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
            title.setText(signInBean.getSign3DayTitle());

            final ImageView headImage = findViewById(R.id.sceneadsdk_reward_3daySignImage);
            // The three-day image URL comes from formatting the day count into the bean's
            // sign3DayFormat pattern.
            String url = String.format(signInBean.getSign3DayFormat(), signInBean.getHasSign3DayWithDay());
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (headImage != null) {
                        headImage.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {

            findViewById(R.id.sceneadsdk_30daySign).setVisibility(View.VISIBLE);

            // Only the value 1 counts as a new user; any other value shows the old-user layout.
            if (signInBean.getIsNewUser() == 1) {
                findViewById(R.id.sceneadsdk_oldUser).setVisibility(View.GONE);
                findViewById(R.id.sceneadsdk_newUser).setVisibility(View.VISIBLE);

                findViewById(R.id.sceneAdSd_activity_btn).setOnClickListener(this);
                findViewById(R.id.sceneadsdk_newUserTag1).setVisibility(View.VISIBLE);

                ViewGroup.MarginLayoutParams tagMLP = (ViewGroup.MarginLayoutParams) findViewById(R.id.sceneAdSdk_ticker_linner_layout).getLayoutParams();
                // setMargins takes pixels, so this is a 3 px top margin, not 3 dp; the params must
                // be set back for the change to take effect.
                tagMLP.setMargins(0, 3, 0, 0);
                findViewById(R.id.sceneAdSdk_ticker_linner_layout).setLayoutParams(tagMLP);

                TextView rewardTitle = findViewById(R.id.sceneadsdk_newUser_rewardTitle);
                rewardTitle.setText(signInBean.getRewardTitle());

                final ImageView headImage = findViewById(R.id.sceneadsdk_reward_image);
                String url = signInBean.getRewardImageUrl();
                ImageLoader.getInstance().loadImage(url, new SimpleImageLoadListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (headImage != null) {
                            headImage.setImageBitmap(loadedImage);
                        }
                    }
                });
            } else {
                TextView signInTitle = findViewById(R.id.sceneadsdk_signInTitle);
                signInTitle.setText(signInBean.getSignInTitle());

                TextView tipText = findViewById(R.id.sceneadsdk_tipText);
                // The tip text keeps its content, with the first number match recolored by
                // highlightNumber.
                tipText.setText(highlightNumber(signInBean.getTipText()));

                TextView redPackNumText = findViewById(R.id.sceneadsdk_redPageNumber);
                // A red-pack count of 0 hides the label entirely instead of showing a zero.
                if (signInBean.getRedPackNumber() != 0) {
                    redPackNumText.setText(StringDecoder.decode("") + signInBean.getRedPackNumber());
                    redPackNumText.setVisibility(View.VISIBLE);
                } else {
                    redPackNumText.setVisibility(View.GONE);
                }

            }


        }

    }

    /**
     * 0 hides both the double button and the three-day sign button, and any other value shows
     * them. It is called with 1 when the double ad loads and with 0 once its reward finishes, so
     * the double can't be started again.
     */
    private void updateDoubleButton(final int mVisibility) {
        dialogDoubleBtn.setVisibility(mVisibility == 0 ? View.GONE : View.VISIBLE);
        dialogDoubleBtn.setText(StringDecoder.decode(""));
        findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(mVisibility == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Wraps the change in runOnUiThread so the banner callbacks can call it from any thread; 0
     * hides the ad layout, and any other value shows it.
     */
    private void setAdContainerVisible(final int mVisibility) {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLinnerLayout.setVisibility(mVisibility == 0 ? View.GONE : View.VISIBLE);
            }
        });

    }

    /**
     * The worker is created once, but preload runs on every call. Its listener finishes the
     * activity when the ad is closed or fails to show, so the close path always ends the screen
     * once the ad is tried.
     */
    private void loadCloseAd() {

        if (closeAdWorker == null) {
            SceneAdRequest mAdRequest = new SceneAdRequest(StringDecoder.decode(""));
            applyAdPath(mAdRequest);
            AdWorkerParams mAdWorkerParams = null;
            AdEventListener mInterListener = new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    mInsertLoaded = true;

                }

                @Override
                public void onAdShowFailed() {
                    finish();
                }

                @Override
                public void onAdClosed() {
                    finish();
                }


            };
            closeAdWorker = new AdWorker(this, mAdRequest, mAdWorkerParams, mInterListener);
        }

        closeAdWorker.preload();
    }

    /**
     * Every request carries adPath, so this must run after readIntentExtras has set it, as the
     * order in onCreate ensures.
     */
    private void applyAdPath(SceneAdRequest request) {
        request.setAdPath(adPath);
    }

    private void loadDoubleAd() {


        // No double ad is requested without a bean or when the bean turns off isShowDouble; the
        // buttons then stay as laid out and clicks only toast.
        if (signInBean != null && signInBean.isShowDouble()) {
            if (doubleAdWorker == null) {
                SceneAdRequest mAdRequest = new SceneAdRequest(doubleAdSceneId);
                applyAdPath(mAdRequest);
                AdWorkerParams mAdWorkerParams = null;
                //广告生命周期回调
                AdEventListener mInterListener = new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        //广告请求成功
                        doubleAdLoaded = true;
                        updateDoubleButton(1);
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                    }

                    @Override
                    public void onAdShowed() {
                        //广告展示成功
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        //广告请求失败
                        StringDecoder.decode("");
                        String failMessage = StringDecoder.decode("") + msg;
                    }

                    @Override
                    public void onAdClicked() {
                        //广告点击
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onRewardFinish() {
                        //奖励达成
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        // Hides the buttons first so the reward can't be claimed twice. It then
                        // calls showDialog on the host, which handleEvent undoes with hideDialog
                        // when the SignInDataEvent for postDouble arrives.
                        updateDoubleButton(0);
                        ((BaseActivity) hostContext).showDialog();
                        SignInDialogController.getIns(hostContext).postDouble();

                    }

                    @Override
                    public void onAdShowFailed() {
                        //广告展示失败
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoFinish() {
                        //视频广告播放完成
                    }


                };
                //请求广告
                doubleAdWorker = new AdWorker(this, mAdRequest, mAdWorkerParams, mInterListener);
                doubleAdWorker.preload();

            }
        }
    }

    /**
     * Sends statistics only for the three-day panel or a new user; an old user on the thirty-day
     * panel sends nothing. When both conditions hold, the three-day key wins. The detailFrom value
     * is added only for one particular event name, and an empty or null detailFrom is replaced by
     * a default. Any exception, including one from a null bean, is caught and ignored.
     */
    private void reportStatistics(String third, String detailFrom) {
        if (detailFrom == null || detailFrom.isEmpty()) {
            detailFrom = StringDecoder.decode("");
        }

        try {

            if (signInBean.getHasSign3DayWithDay() != 0 || signInBean.getIsNewUser() == 1) {
                JSONObject jsonobject = new JSONObject();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    jsonobject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (signInBean.getIsNewUser() == 1) {
                    jsonobject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                if (third.equals(StringDecoder.decode(""))) {
                    jsonobject.put(StringDecoder.decode(""), detailFrom);
                }
                QzxSignInDialogController.getIns(hostContext).requestQzxStatistics(third, jsonobject);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Created once. The banner renders into xmSceneAdContainer and is shown as soon as it loads. A
     * failed load, a failed show or a close hides the surrounding ad layout through
     * setAdContainerVisible(0).
     */
    private void loadBannerAd() {
        if (bannerAdWorker == null) {
            AdWorkerParams mAdWorkerParams = new AdWorkerParams();
            //Banner广告的渲染容器
            mAdWorkerParams.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest loadAdRequest = new SceneAdRequest(bannerSceneId);
            applyAdPath(loadAdRequest);
            //广告生命周期回调
            AdEventListener adListener = new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    //广告请求成功
                    if (bannerAdWorker != null) {
                        bannerAdWorker.showOnActivity(QzxSignInDialog.this);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                }

                @Override
                public void onAdShowed() {
                    //广告展示成功
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                }

                @Override
                public void onAdFailed(String msg) {
                    //广告请求失败
                    StringDecoder.decode("");
                    String failMessage = StringDecoder.decode("") + msg;
                    setAdContainerVisible(0);
                }

                @Override
                public void onAdClicked() {
                    //广告点击
                    trackRewardEvent(StringDecoder.decode(""));
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdClosed() {
                    //广告关闭
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdContainerVisible(0);
                }

                @Override
                public void onAdShowFailed() {
                    //广告展示失败
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdContainerVisible(0);
                }

                @Override
                public void onVideoFinish() {
                    //视频广告播放完成
                }

                @Override
                public void onStimulateSuccess() {
                }
            };
            //请求广告
            bannerAdWorker = new AdWorker(this, loadAdRequest, mAdWorkerParams, adListener);
            bannerAdWorker.preload();
        }
    }


    /**
     * Builds one event map from the reward type and the bean's reward, coin source and source
     * title, then sends it through StatsReporter. Unlike reportStatistics, there is no try here,
     * so signInBean must be non-null.
     */
    private void trackRewardEvent(String rewardType) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put(StringDecoder.decode(""), rewardType);
        stringStringHashMap.put(StringDecoder.decode(""), String.valueOf(signInBean.getReward()));
        stringStringHashMap.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        stringStringHashMap.put(StringDecoder.decode(""), signInBean.getFromTitle());
        StatsReporter.getInstance(this).sendEventWithMap(StringDecoder.decode(""), stringStringHashMap);
    }

    // Counts down once per second on the "more" button before it can close the dialog
    private void startCountdown() {
        // The Handler is created on the calling thread, the main thread when called from onCreate,
        // so the runnables posted from the Timer thread update moreBtn on the UI thread.
        timer = new Timer();
        handler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                remainingTime--;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (remainingTime <= 0) {
                            moreBtn.setText(StringDecoder.decode(""));
                            // Cancelling at zero stops further ticks; remainingTime stays at 0,
                            // which onClick reads as permission to close.
                            timer.cancel();

                        } else {
                            moreBtn.setText(remainingTime + StringDecoder.decode(""));
                        }
                    }
                });
            }
        };

        // A delay of 0 makes the first decrement happen at once, so the initial 4 is never shown.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * A missing bean only raises a toast and leaves signInBean null. A missing path falls back to
     * a new SceneAdPath, so adPath is never null after this runs.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Serializable configJson = intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        if (configJson != null) {
            QzxSignInDialogBean qzxSignInDialogBean = ((QzxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT));
            this.signInBean = qzxSignInDialogBean;
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
        Parcelable configPath = intent.getParcelableExtra(StringDecoder.decode(""));
        if (configPath != null)
            adPath = (SceneAdPath) configPath;
        else
            adPath = new SceneAdPath();
    }


    /**
     * Passing 0 and 0 to overridePendingTransition turns off the exit animation for every finish,
     * including those called from ad callbacks.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Receives events posted on the default EventBus; registration happens in onCreate and is
     * removed in onDestroy. Values other than 1 and 2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent signInDataEvent) {

        if (signInDataEvent == null) {
            return;
        }
        switch (signInDataEvent.getWhat()) {
            // For the three-day panel, case 1 toasts twice the reward with its unit and hides the
            // sign button. Otherwise it shows the doubled amount on the ticker, 150 becoming 300,
            // and changes the "more" button text.
            case 1:
                ((BaseActivity) hostContext).hideDialog();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    String text = String.format(StringDecoder.decode(""), 2 * signInBean.getReward(), AdTextReplacer.resolveRewardUnit());
                    ToastUtils.makeText(hostContext, text, Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                } else {
                    tickerView.setText(String.valueOf(2 * signInBean.getReward()));
                    moreBtn.setText(StringDecoder.decode(""));
                }
                break;
            // Case 2 toasts and hides the sign button only on the three-day panel; on the
            // thirty-day panel it only hides the host dialog.
            case 2:
                ((BaseActivity) hostContext).hideDialog();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(hostContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Null or empty text returns an empty SpannableString. Otherwise only the first regex match is
     * colored, and its position is found with text.indexOf, which gives the first place those same
     * characters occur in the text.
     */
    public SpannableString highlightNumber(String text) {
        if (text == null || text.isEmpty()) {
            return new SpannableString("");
        }

        String regex = StringDecoder.decode("");
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        SpannableString spannableString = new SpannableString(text);

        if (matcher.find()) {
            String numberStr = matcher.group();
            int startIndex = text.indexOf(numberStr);
            int endIndex = startIndex + numberStr.length();

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorParser.parse(StringDecoder.decode("")));
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Handles all buttons by view id. trackViewOnClick runs after every branch, including the ones
     * that call finish, because finish does not return from this method.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSd_more_btn) {
            // Clicks before the countdown reaches 0 are ignored. After that, the click reports,
            // finishes and then records the reward event.
            if (remainingTime <= 0) {
                reportStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
                finish();

                trackRewardEvent(StringDecoder.decode(""));
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            trackRewardEvent(StringDecoder.decode(""));
            StatsReporter.getInstance(this).reportWithIds(signInBean.getFromTitle(), StringDecoder.decode(""), "");
            // Shows the double ad only if it has loaded and its worker exists; otherwise a single
            // toast says no ad is available.
            if (!doubleAdLoaded || doubleAdWorker == null) {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            } else
                doubleAdWorker.showOnActivity(this);
        } else if (v.getId() == R.id.sceneAdSd_activity_btn) {
            try {

                // Wraps the bean's jump URL in a nested JSON command for LaunchRouter. Any failure
                // in building or dispatching is swallowed, and the screen reports and finishes
                // either way.
                String jumpUrl = signInBean.getJumpUrl();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + jumpUrl);
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                json.put(StringDecoder.decode(""), jsonObject);
                LaunchRouter.dispatch(hostContext, json.toString());
            } catch (Exception e) {
            }
            reportStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();

        } else if (v.getId() == R.id.sceneAdSd_activity_3daySignBtn) {
            // The three-day sign button uses the same double ad as the double button, and it
            // reports whether or not the ad was shown.
            if (!doubleAdLoaded || doubleAdWorker == null) {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            } else
                doubleAdWorker.showOnActivity(this);
            reportStatistics(StringDecoder.decode(""), StringDecoder.decode(""));

        } else if (v.getId() == R.id.sceneAdSdk_close) {
            reportStatistics(StringDecoder.decode(""), StringDecoder.decode(""));

            // The close ad's listener finishes the activity after the ad closes or fails to show,
            // so both branches end the screen.
            if (mInsertLoaded && closeAdWorker != null) {
                closeAdWorker.showOnActivity(this);
            } else {
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: hostContext and the views must exist before bindViews, the
        // EventBus subscription precedes any ad callback, and readIntentExtras must come before
        // bindViews, the ad loads and reportStatistics, because they read signInBean and adPath.
        setContentView(R.layout.activity_qzx_sign_in_dialog);
        doubleAdLoaded = false;
        hostContext = this;

        tickerView = this.findViewById(R.id.sceneAdSdk_ticker_view);
        AssetManager mgr = getAssets();
        // The ticker's typeface is loaded from a font file in the app's assets; createFromAsset
        // throws if that file is absent.
        Typeface font = Typeface.createFromAsset(mgr, StringDecoder.decode(""));
        tickerView.setTypeface(font);
        dialogDoubleBtn = findViewById(R.id.sceneAdSd_double_btn);
        dialogDoubleBtn.setOnClickListener(this);

        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);

        moreBtn = findViewById(R.id.sceneAdSd_more_btn);
        moreBtn.setOnClickListener(this);
        adLinnerLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);

        AdTextReplacer.replaceTextPlaceholders(findViewById(R.id.general_winning_unit1));
        EventBus.getDefault()
                .register(this);

        readIntentExtras();

        bindViews();

        loadDoubleAd();

        loadBannerAd();

        loadCloseAd();
        highlightNumber("");
        startCountdown();
        reportStatistics(StringDecoder.decode(""),
                StringDecoder.decode(""));

    }

    /**
     * Destroys whichever workers were created and cancels the timer, so no more posts reach
     * moreBtn. It unregisters from EventBus to match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }

        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
        }

        if (closeAdWorker != null) {
            closeAdWorker.destroy();
        }

        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Consumes the back key by returning true, so the screen can only be left through its buttons
     * or the close ad; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

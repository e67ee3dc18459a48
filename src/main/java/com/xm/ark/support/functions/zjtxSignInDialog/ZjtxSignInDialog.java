/*
 * Shows a sign-in reward screen as an activity styled as a dialog, filled from an
 * ZjtxSignInDialogBean passed in the launching intent. onCreate finds the views, registers with
 * EventBus, reads the intent, binds the data, and starts three ad workers: a rewarded ad for
 * doubling, a banner and a preloaded interstitial for closing. onCreate then starts a countdown
 * that gates the close button. The rewarded ad's finish asks ZjtxSignInDialogController to double
 * the reward, and handleEvent applies the result. A close click with a loaded interstitial goes
 * through the controller too, and showCloseAdEvent decides whether to show that ad or finish. The
 * ad workers, timer and EventBus registration are released in onDestroy.
 */
package com.xm.ark.support.functions.zjtxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.xm.ark.adcore.utils.common.AdTextReplacer;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.utils.ColorParser;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.controller.ZjtxSignInDialogController;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDialogBean;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.SimpleImageLoadListener;

public class ZjtxSignInDialog extends BaseActivity implements View.OnClickListener {
   public static final String CONFIG = StringDecoder.decode("");
   public static final String TYPE = StringDecoder.decode("");
   public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
   public static final String CONFIG_STRING = StringDecoder.decode("");
   private static final String rewardSceneId = StringDecoder.decode("");
   private static final String bannerSceneId = StringDecoder.decode("");
   private static final String interstitialSceneId = StringDecoder.decode("");
   private static final String tagKey = StringDecoder.decode("");
   private TickerView tickerView;
   private RelativeLayout contentLayout;
   private ImageView headImage;
   private TextView doubleBtn;
   private Button moreBtn;
   private LinearLayout adLayout;
   private AdWorker doubleAdWorker;
   private AdWorker bannerAdWorker;
   private AdWorker closeAdWorker;
   /**
    * Set only by the rewarded ad's onAdLoaded; the double button shows the ad only once this is
    * true.
    */
   private boolean rewardAdLoaded;
   /**
    * Set by the interstitial's onAdLoaded; it decides whether a close click goes through the
    * controller or finishes at once.
    */
   private boolean adLoaded;
   private View animImage;
   private ZjtxSignInDialogBean signInData;
   /**
    * Index 0 is a placeholder so that each array index matches a day number from 1 to 7.
    */
   private int[] signPointIds = new int[]{0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};
   private SceneAdPath adPath;
   private Timer countdownTimer;
   private Handler uiHandler;
   /**
    * The timer fires immediately and then each second, so the value goes 3, 2, 1, 0 and the close
    * button becomes usable after about three seconds.
    */
   private int countdownSeconds = 4;
   private Context context;

   /**
    * Reads signInData without a null check, so it must only run after the data has been bound.
    */
   private void trackEvent(String contentName) {
      HashMap<String, String> trackMap = new HashMap();
      trackMap.put(StringDecoder.decode(""), contentName);
      trackMap.put(StringDecoder.decode(""), String.valueOf(this.signInData.getReward()));
      trackMap.put(StringDecoder.decode(""), this.signInData.getCoinFrom());
      trackMap.put(StringDecoder.decode(""), this.signInData.getFromTitle());
      StatsReporter.getInstance(this).sendEventWithMap(StringDecoder.decode(""), trackMap);
   }

   /**
    * Runs from onCreate after the views are found; with no data the activity finishes, since every
    * later step reads signInData.
    */
   private void bindSignInData() {
      if (this.signInData == null) {
         this.finish();
      } else {
         String curAmount = String.valueOf(this.signInData.getReward());
         // First sets a value built from the amount's length with 0, passing false to the ticker,
         // then sets the real amount. For a reward of 150 the length is 3, so both values have
         // three characters.
         this.tickerView.setText(String.format(StringDecoder.decode("") + curAmount.length() + StringDecoder.decode(""), 0), false);
         this.tickerView.setText(curAmount);
         TextView tvRewardUnit = this.findViewById(R.id.general_winning_unit1);
         if (this.signInData.getRewardUnit() != null) {
            tvRewardUnit.setText(this.signInData.getRewardUnit());
         } else {
            AdTextReplacer.replaceTextPlaceholders(tvRewardUnit);
         }

         if (this.signInData.showDouble()) {
            this.headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign_success);
         } else {
            this.headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign);
         }

         // Day 7 hides the progress sentence and the ticker row and shows the two day-7 texts
         // instead.
         if (this.signInData.getSignDay() != 7) {
            TextView tvSignIn = this.findViewById(R.id.sceneadsdk_signInTxt);
            ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(ColorParser.parse(StringDecoder.decode("")));
            ForegroundColorSpan redColorSpan = new ForegroundColorSpan(ColorParser.parse(StringDecoder.decode("")));
            SpannableString spannableString = new SpannableString(String.format(StringDecoder.decode(""), this.signInData.getSignDay(), 7, this.signInData.getRmb() == null ? StringDecoder.decode("") : this.signInData.getRmb()));
            // The span offsets are fixed character positions in the formatted text. The rmb span
            // starts at 10, so an rmb of "1.5" colours positions 10 to 13.
            spannableString.setSpan(blackColorSpan, 2, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(redColorSpan, 8, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (this.signInData.getRmb() != null) {
               spannableString.setSpan(new ForegroundColorSpan(ColorParser.parse(StringDecoder.decode(""))), 10, 10 + this.signInData.getRmb().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            tvSignIn.setText(spannableString);
         } else {
            this.findViewById(R.id.sceneadsdk_signInTxt).setVisibility(View.GONE);
            this.findViewById(R.id.sceneadsdk_signIn7Txt).setVisibility(View.VISIBLE);
            this.findViewById(R.id.sceneadsdk_signIn7subTxt).setVisibility(View.VISIBLE);
            this.findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
         }

         // Only dots 1 to 6 are text views; dot 7 is an ImageView handled below. A dot is lit when
         // signDay is at least its number, so signDay 3 lights dots 1, 2 and 3.
         for(int i = 1; i <= 6; ++i) {
            TextView textView = this.findViewById(this.signPointIds[i]);
            textView.setText(String.valueOf(i));
            if (this.signInData.getSignDay() >= i) {
               textView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point_light);
               textView.setTextColor(ColorParser.parse(StringDecoder.decode("")));
            } else {
               textView.setTextColor(ColorParser.parse(StringDecoder.decode("")));
               textView.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point);
            }
         }

         ImageView signPoint7Image = this.findViewById(R.id.sign_point7);
         // An image URL takes precedence over the day-7 state; the loaded bitmap is set as the
         // image, while the fallbacks set the background.
         if (this.signInData.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(this.signInData.getRedPackUrl(), new SimpleImageLoadListener() {
               @Override
               public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                  if (signPoint7Image != null) {
                     signPoint7Image.setImageBitmap(loadedImage);
                  }

               }
            });
         } else if (this.signInData.getSignDay() == 7) {
            signPoint7Image.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift_open);
         } else {
            signPoint7Image.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift);
         }

         this.startSignAnimation();
         if (!TextUtils.isEmpty(this.signInData.getWindowName())) {
            StatsReporter.getInstance(this.getApplicationContext()).reportSimpleEvent(this.signInData.getWindowName());
         }

      }
   }

   /**
    * An argument of 0 sets the double button to GONE (8) and any other value to VISIBLE (0). The
    * reward ad's load calls it with 1 and its reward finish with 0.
    */
   private void showTip(int visibility) {
      this.doubleBtn.setVisibility(visibility == 0 ? 8 : 0);
      this.doubleBtn.setText(StringDecoder.decode(""));
   }

   private void loadInterstitialAd() {
      // Preloaded only; it is shown from showCloseAdEvent, and closing it finishes the activity.
      this.closeAdWorker = new AdWorker(this, this.createAdRequest(interstitialSceneId), (AdWorkerParams)null, new AdEventListener() {
         public void onAdClicked() {
         }

         public void onAdClosed() {
            ZjtxSignInDialog.this.finish();
         }

         public void onAdFailed(String errorMsg) {
         }

         public void onAdLoaded() {
            ZjtxSignInDialog.this.adLoaded = true;
         }

         public void onAdShowFailed() {
         }

         public void onAdShowed() {
         }

         public void onStimulateSuccess() {
         }

         public void onVideoFinish() {
         }
      });
      this.closeAdWorker.preload();
   }

   /**
    * adPath is never null here, because readIntentData falls back to a new SceneAdPath.
    */
   private SceneAdRequest createAdRequest(String sceneId) {
      SceneAdRequest adRequest = new SceneAdRequest(sceneId);
      adRequest.setAdPath(this.adPath);
      return adRequest;
   }

   private void loadDoubleAd() {
      // Created once, and only when the data asks for the double option; a second call is a no-op
      // because the worker already exists.
      if (this.signInData != null && this.signInData.showDouble() && this.doubleAdWorker == null) {
         this.doubleAdWorker = new AdWorker(this, this.createAdRequest(rewardSceneId), (AdWorkerParams)null, new AdEventListener() {
            public void onAdClicked() {
            }

            public void onAdFailed(String errorMsg) {
            }

            public void onAdLoaded() {
               ZjtxSignInDialog.this.rewardAdLoaded = true;
               ZjtxSignInDialog.this.showTip(1);
            }

            public void onAdShowFailed() {
            }

            public void onAdShowed() {
            }

            // Hides the double button so the reward cannot be claimed again. It shows the loading
            // dialog on this activity, which handleEvent later hides, then asks the controller to
            // double.
            public void onRewardFinish() {
               ZjtxSignInDialog.this.showTip(0);
               ((BaseActivity)ZjtxSignInDialog.this.context).showDialog();
               ZjtxSignInDialogController.getIns(ZjtxSignInDialog.this.context).postDouble();
            }

            public void onVideoFinish() {
            }
         });
         this.doubleAdWorker.preload();
      }

   }

   /**
    * Same mapping as showTip: 0 gives GONE and anything else VISIBLE. It posts to the UI thread
    * because the banner callbacks that call it are not assumed to run on the main thread.
    */
   private void setAdLayoutVisible(int visibility) {
      this.runOnUiThread(new Runnable() {
         public void run() {
            ZjtxSignInDialog.this.adLayout.setVisibility(visibility == 0 ? 8 : 0);
         }
      });
   }

   private void sendStatistics(String event) {
      // Any exception while building the JSON or sending it is swallowed, so statistics never
      // interrupt the dialog.
      try {
         JSONObject jsonObject = new JSONObject();
         jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
         if (event.equals(StringDecoder.decode(""))) {
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
         }

         QzxSignInDialogController.getIns(this.context).requestQzxStatistics(event, jsonObject);
      } catch (Exception e) {
      }

   }

   // Counts down once per second before the close button becomes usable.
   private void startCountdown() {
      // The TimerTask runs on the timer's own thread, so text changes are posted through a
      // Handler. This method runs from onCreate, so the Handler is created on the main thread.
      this.countdownTimer = new Timer();
      this.uiHandler = new Handler();
      TimerTask timerTask = new TimerTask() {
         public void run() {
            // Decremented on the timer thread and read on the main thread inside the posted
            // Runnable, which also cancels the timer once it reaches 0.
            --ZjtxSignInDialog.this.countdownSeconds;
            ZjtxSignInDialog.this.uiHandler.post(new Runnable() {
               public void run() {
                  if (ZjtxSignInDialog.this.countdownSeconds <= 0) {
                     ZjtxSignInDialog.this.moreBtn.setText(StringDecoder.decode(""));
                     ZjtxSignInDialog.this.countdownTimer.cancel();
                  } else {
                     ZjtxSignInDialog.this.moreBtn.setText(ZjtxSignInDialog.this.countdownSeconds + StringDecoder.decode(""));
                  }

               }
            });
         }
      };
      this.countdownTimer.schedule(timerTask, 0L, 1000L);
   }

   /**
    * A JSON string extra takes precedence over a serialized bean. With neither, a toast is shown
    * and signInData stays null, so bindSignInData then finishes the activity.
    */
   private void readIntentData() {
      Intent intent = this.getIntent();
      if (intent.getStringExtra(CONFIG_STRING) != null) {
         this.signInData = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), ZjtxSignInDialogBean.class);
      } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
         this.signInData = (ZjtxSignInDialogBean)intent.getSerializableExtra(CONFIG_JSON_OBJECT);
      } else {
         ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
      }

      Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
      if (parcelableExtra != null) {
         this.adPath = (SceneAdPath)parcelableExtra;
      } else {
         this.adPath = new SceneAdPath();
      }

   }

   @Override
   public void finish() {
      super.finish();
      // Called after super.finish() to turn off the exit transition for every way this activity
      // closes.
      this.overridePendingTransition(0, 0);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void handleEvent(ZjtxSignInDataEvent event) {
      if (event == null) {
         return;
      }

      // 1 shows double the original reward in the ticker and relabels the close button; 2 only
      // hides the loading dialog. Other values are ignored.
      int what = event.getWhat();
      switch (what) {
         case 1:
            ((BaseActivity)this.context).hideDialog();
            // Doubles the bean's reward rather than the value on screen, so a second event still
            // shows twice the original.
            this.tickerView.setText(String.valueOf(this.signInData.getReward() * 2));
            this.moreBtn.setText(StringDecoder.decode(""));
            return;
         case 2:
            ((BaseActivity)this.context).hideDialog();
         default:
      }
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      if (view.getId() == R.id.sceneAdSd_more_btn) {
         // Clicks before the countdown reaches 0 do nothing apart from the click tracking below.
         if (this.countdownSeconds <= 0) {
            if (this.adLoaded) {
               // With a preloaded interstitial the decision is left to the controller; otherwise
               // the activity closes directly.
               ZjtxSignInDialogController.getIns(this).hasShowCloseAd(3);
            } else {
               this.finish();
            }

            this.sendStatistics(StringDecoder.decode(""));
            this.trackEvent(StringDecoder.decode(""));
         }
      } else if (view.getId() == R.id.sceneAdSd_double_btn) {
         this.trackEvent(StringDecoder.decode(""));
         StatsReporter.getInstance(this).reportWithIds(this.signInData.getFromTitle(), StringDecoder.decode(""), "");
         // The toast appears both when the ad has not loaded and when the worker is missing.
         if (this.rewardAdLoaded) {
            if (this.doubleAdWorker != null) {
               this.doubleAdWorker.showOnActivity(this);
            } else {
               ToastUtils.showSingleToast(this, this.getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
         } else {
            ToastUtils.showSingleToast(this, this.getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
         }
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Views are found before readIntentData and bindSignInData because binding writes into them.
      // loadDoubleAd runs after binding because it reads signInData.
      this.setContentView(R.layout.sceneadsdk_zjtx_sign_in_dialog);
      this.rewardAdLoaded = false;
      this.adLoaded = false;
      this.context = this;
      this.contentLayout = this.findViewById(R.id.sceneadsdk_generalWinningDialogContent);
      this.tickerView = this.findViewById(R.id.sceneAdSdk_ticker_view);
      Typeface typeface = Typeface.createFromAsset(this.getAssets(), StringDecoder.decode(""));
      this.tickerView.setTypeface(typeface);
      this.headImage = this.findViewById(R.id.sceneadsdk_headImage);
      this.doubleBtn = this.findViewById(R.id.sceneAdSd_double_btn);
      this.doubleBtn.setOnClickListener(this);
      this.moreBtn = this.findViewById(R.id.sceneAdSd_more_btn);
      this.moreBtn.setOnClickListener(this);
      this.adLayout = this.findViewById(R.id.sceneAdSdk_ad_linner_layout);
      this.animImage = this.findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
      // Registered before any ad loads, so controller events posted from then on reach handleEvent
      // and showCloseAdEvent.
      EventBus.getDefault().register(this);
      this.readIntentData();
      this.bindSignInData();
      this.loadDoubleAd();
      this.loadBannerAd();
      this.loadInterstitialAd();
      this.startCountdown();
      this.sendStatistics(StringDecoder.decode(""));
   }

   @Override
   protected void onDestroy() {
      // The timer is cancelled here so its posts stop after the activity is gone.
      super.onDestroy();
      if (this.doubleAdWorker != null) {
         this.doubleAdWorker.destroy();
      }

      if (this.bannerAdWorker != null) {
         this.bannerAdWorker.destroy();
      }

      if (this.countdownTimer != null) {
         this.countdownTimer.cancel();
      }

      EventBus.getDefault().unregister(this);
   }

   // The back key is swallowed so the dialog cannot be dismissed with it.
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
   }

   /**
    * Called when the banner loads, to reveal and animate the background behind the ad.
    */
   public void openFlowAdAnimation() {
      View adBgView = this.findViewById(R.id.sceneAdSd_ad_bg);
      adBgView.setVisibility(View.VISIBLE);
      Animation adOutAnim = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
      adBgView.startAnimation(adOutAnim);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void showCloseAdEvent(ZjtxSignInShowAdEvent event) {
      if (event == null) {
         return;
      }

      int what = event.getWhat();
      switch (what) {
         case 1:
            // The interstitial is shown only when the event's data has isShow equal to 1 and the
            // worker exists; every other case finishes at once. The content is made INVISIBLE
            // rather than GONE, so the layout keeps its size behind the ad.
            if (event.getData().getIsShow() == 1) {
               if (this.closeAdWorker != null) {
                  this.closeAdWorker.showOnActivity(this);
                  this.contentLayout.setVisibility(View.INVISIBLE);
               } else {
                  this.finish();
               }
            } else {
               this.finish();
            }
            break;
         // Case 2 finishes unconditionally; other event values leave the dialog open.
         case 2:
            this.finish();
      }

   }

   private void loadBannerAd() {
      // Built once, with the container view as the banner's parent.
      if (this.bannerAdWorker == null) {
         AdWorkerParams adWorkerParams = new AdWorkerParams();
         adWorkerParams.setBannerContainer(this.findViewById(R.id.xmSceneAdContainer));
         this.bannerAdWorker = new AdWorker(this, this.createAdRequest(bannerSceneId), adWorkerParams, new AdEventListener() {
            public void onAdClicked() {
               ZjtxSignInDialog.this.trackEvent(StringDecoder.decode(""));
            }

            public void onAdClosed() {
               // Closing, load failure and show failure all hide the ad area, so no empty frame is
               // left.
               ZjtxSignInDialog.this.setAdLayoutVisible(0);
            }

            public void onAdFailed(String errorMsg) {
               ZjtxSignInDialog.this.setAdLayoutVisible(0);
            }

            public void onAdLoaded() {
               // The banner is shown as soon as it loads, not on a user action, then its
               // background is animated in.
               if (ZjtxSignInDialog.this.bannerAdWorker != null) {
                  ZjtxSignInDialog.this.bannerAdWorker.showOnActivity(ZjtxSignInDialog.this);
                  ZjtxSignInDialog.this.openFlowAdAnimation();
               }

            }

            public void onAdShowFailed() {
               ZjtxSignInDialog.this.setAdLayoutVisible(0);
            }

            public void onAdShowed() {
            }

            public void onStimulateSuccess() {
            }

            public void onVideoFinish() {
            }
         });
         this.bannerAdWorker.preload();
      }
   }

   private void startSignAnimation() {
      // Moves the image vertically from one parent height above its place to one parent height
      // below over 1200 ms. setFillAfter keeps it at that end position instead of snapping back.
      TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
      translateAnimation.setDuration(1200L);
      translateAnimation.setFillAfter(true);
      this.animImage.startAnimation(translateAnimation);
   }
}

/*
 * Shows a reward dialog as an Android activity. It reads a GeneralWinningDialogBean from the
 * launching intent, binds it to the views (close style, reward ticker, tips, buttons) and loads up
 * to four AdWorkers: a double-reward video, a follow-up ad after that video, a close-time ad and a
 * banner flow ad. Tapping the double button plays the video; when its reward finishes, the
 * doubling goes out by one of three routes, and results come back through IDoubleListener or
 * through EventBus handlers that update the ticker. onCreate must set up views, the timer and
 * EventBus before reading data, binding and loading ads. onDestroy undoes the timer, the workers,
 * the delayed task and the EventBus registration.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.adcore.utils.common.AdTextReplacer;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.SimpleImageLoadListener;

/**
 * 描述 普通获得金币的弹窗
 */
public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    private static final String unusedTitleText = StringDecoder.decode("");
    /**
     * When the title image link equals this tag, loadTitleImage shows the image view as the layout
     * defines it and loads nothing.
     */
    private static final String placeholderImageTag = StringDecoder.decode("");
    public static final String CONFIG = StringDecoder.decode("");
    /**
     * Intent extra key that readIntentData reads for a Serializable bean, used only when no JSON
     * string extra is present.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    /**
     * Intent extra key that readIntentData reads for the bean as a JSON string; it takes priority
     * over the Serializable extra.
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");
    public static final int DOUBLE_CODE = 10004;//双倍获得金币

    /**
     * Always this activity, set in onCreate; the EventBus handlers cast it to BaseActivity to call
     * hideDialog.
     */
    private Context context;
    /**
     * Filled by readIntentData; onCreate finishes the activity when it is still null, so later
     * methods dereference it without checks.
     */
    private GeneralWinningDialogBean dialogData;//传入的数据实体类
    /**
     * Attached to every SceneAdRequest by applyAdPath; readIntentData falls back to a new
     * SceneAdPath when the intent carries none.
     */
    private SceneAdPath adPath;
    /**
     * Taken from DoubleRequestSaver.peek() at the end of onCreate. When onRewardFinish runs and no
     * third-party JSON string is set, a non-null provider here is used instead of the controller's
     * wheel-coin request.
     */
    private IGeneralDialogDoubleRequest doubleRequest;

    ///////////////////////////////ui//////////////////////////////////////////
    private ImageView closeImage;
    private TextView countDownText;//关闭的倒计时文本
    private ImageView newUserImage;//新人标签图片
    private TickerView rewardTicker;//显示获得的金币的有动画的View
    private TextView tipsText;//提示文本
    private TextView rewardTipText;//显示获得奖励说明文本
    private TextView numAnimText;//双倍按钮上副标题动画的文本
    private TextView doubleButton;//双倍按钮
    private View animImage;//激励弹窗动画图片
    private Button moreButton;//下方更多按钮
    private LinearLayout adLayout;//广告容器

    private RelativeLayout contentLayout;//主内容容器

    /**
     * Created with the activity, so it posts to the thread that built it; the countdown TimerTask
     * runs on the Timer's own thread and uses this handler to touch views.
     */
    private Handler handler = new Handler();
    /**
     * Created in onCreate before bindData, because setCloseTypeView schedules on it; cancelled
     * when the countdown reaches zero and again in onDestroy.
     */
    private Timer countDownTimer;//倒计时任务
    /**
     * Decremented on the Timer thread and read in the runnables posted to the main thread.
     */
    private int countDown = 3;//关闭弹窗倒计时时长(秒)
    /**
     * Set only in the double ad's onAdLoaded; the double button click shows the video only when
     * this is true.
     */
    private boolean doubleAdReady;//双倍视频广告加载成功标志
    /**
     * Set only in the close ad's onAdLoaded; the close and more-button paths show the close ad
     * only when this is true.
     */
    private boolean closeAdReady;//关闭广告加载成功标志
    private AdWorker doubleAdWorker;//双倍视频广告AdWorker
    /**
     * Created when the double video starts showing and shown when that video closes; it stays null
     * if no after-double position is configured.
     */
    private AdWorker afterDoubleAdWorker;//双倍视频播放完成后广告展示AdWorker
    private AdWorker closeAdWorker;//弹窗关闭前广告AdWorker
    private AdWorker flowAdWorker;//流量广告AdWorker
    private CommonRewardGiftView giftView;//金币雨

    /**
     * Kept as one field so that onDestroy can remove exactly the Runnable posted in onCreate; a
     * fresh method reference would not match it.
     */
    private Runnable showMoreButtonTask = this::showMoreButton;

    private void showMoreButton() {
        ViewUtils.show(moreButton);
    }

    /**
     * 发起双倍请求
     */
    private void requestDouble() {
        // Both outcomes dismiss the loading dialog that onRewardFinish opened with showDialog.
        doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onFail(String message) {
                hideDialog();
            }

            @Override
            public void onSuccess(int coin) {
                // The request can finish after the activity is destroyed; in that case views are
                // left alone.
                if (isDestory()) {
                    return;
                }
                hideDialog();
                if (null != rewardTicker) {
                    // Replaces the displayed amount with the coin count returned by the request.
                    rewardTicker.setText(String.valueOf(coin));
                }

            }
        });
    }

    private void applyAdPath(SceneAdRequest request) {
        // Every ad loaded by this dialog carries the same path, taken from the intent or defaulted
        // in readIntentData.
        request.setAdPath(adPath);
    }

    /**
     * 更新双倍状态
     * @param flag 双倍按钮显示标志，0 为隐藏
     */
    private void updateDoubleState(int flag) {
        // Flag 0 hides, any other value shows. It is called with the bean's flag once the double
        // ad loads and with 0 after the reward finishes, so the button disappears once the double
        // has been claimed.
        doubleButton.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));

        //是否展示动画
        numAnimText.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
        // The multiple string from the bean fills the format's placeholder, e.g. a multiple of "2"
        // is written into the label.
        numAnimText.setText(String.format(StringDecoder.decode(""), dialogData.getMultiple()));

        //数字动画
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        numAnimText.startAnimation(translateAnimation);
    }

    /**
     * 更新更多视频按钮
     */
    private void updateMoreButton(int hasShow, String moreBtnText) {
        // Only the value 1 shows the button; a null or empty text falls back to a default string.
        if (hasShow == 1) {
            moreButton.setText(moreBtnText == null || moreBtnText.isEmpty() ? StringDecoder.decode("") : moreBtnText);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 加载标题图
     */
    private void loadTitleImage(String link) {
        ImageView imageView = findViewById(R.id.sceneadsdk_title_image);

        // Null hides the title image, the placeholder tag keeps the layout's own image, and any
        // other value is treated as an image URI that ImageLoader loads asynchronously and sets on
        // completion.
        if (link == null) {
            imageView.setVisibility(View.GONE);

        } else if (link.equals(placeholderImageTag)) {

            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().loadImage(link, new SimpleImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (imageView != null) {
                        imageView.setImageBitmap(loadedImage);
                    }
                }
            });
        }
    }

    /**
     * 读取intent数据
     */
    private void readIntentData() {
        // Any exception from parsing or casting is swallowed. dialogData then stays null, and
        // adPath stays unset too if the failure came before its assignment.
        try {
            Intent intent = getIntent();
            // The JSON string wins over the Serializable extra. With neither present a toast is
            // shown and dialogData stays null, which makes onCreate finish.
            String dataJsonString = intent.getStringExtra(CONFIG_STRING);
            if (dataJsonString != null) {
                dialogData = JSON.parseObject(dataJsonString, GeneralWinningDialogBean.class);
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                Serializable serializableData = intent.getSerializableExtra(CONFIG_JSON_OBJECT);

                // A Serializable of another type throws ClassCastException here, which the catch
                // below swallows.
                dialogData = (GeneralWinningDialogBean) serializableData;
            } else {
                ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG)
                        .show();
            }
            //adPath 如果为空，则创建一个默认的
            Parcelable adPathParcel = intent.getParcelableExtra(StringDecoder.decode(""));
            // The parcel is cast to SceneAdPath; an absent one gives a new default path so that
            // applyAdPath always has a value on this branch.
            if (adPathParcel != null) {
                adPath = (SceneAdPath) adPathParcel;
            } else {
                adPath = new SceneAdPath();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新新人标签
     */
    private void updateNewUserTag(int newUser) {
        //是否隐藏
        if (newUser == 0) {
            // 0 hides the new-user tag, 1 shows it and may add the privacy link, and any other
            // value leaves the tag as the layout defines it.
            newUserImage.setVisibility(View.GONE);
        } else if (newUser == 1) {
            newUserImage.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserImage.setVisibility(View.VISIBLE);

            // 显示隐私协议
            if (AdTextReplacer.isRewardIdValid()) {
                // The privacy link appears only for new users and only while
                // AdTextReplacer.isRewardIdValid() returns true.
                final TextView userPrivate = findViewById(R.id.user_private);
                userPrivate.setVisibility(View.VISIBLE);
                userPrivate.setText(Html.fromHtml(StringDecoder.decode("")));
                userPrivate.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // The target URL is a template whose placeholder is replaced by a prefix
                        // plus the product id from SdkInitializer; it is dispatched with the
                        // application context.
                        String str = StringDecoder.decode("") + SdkInitializer.getPrdid();
                        String url = StringDecoder.decode("").replace(StringDecoder.decode(""), str);
                        LaunchRouter.dispatch(GeneralWinningDialog.this.getApplicationContext(), url);
                        // Reports the click to the Sensors Data auto-track helper after the route
                        // is dispatched.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * 显示金币动画
     */
    private void showGiftAnimation() {
        // The gift view is created once, added full-size to the window's decor view so it overlays
        // everything, and reused on later calls.
        if (null == giftView) {
            giftView = new CommonRewardGiftView(this);
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            decor.addView(giftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // showCloseAd is handed to the gift view as its callback; closing the close-time ad then
        // finishes the activity through closeAdWorker's onAdClosed.
        giftView.openGiftAnimation(this::showCloseAd);
    }

    /**
     * 显示高价值视频
     */
    private void showTip(String tip) {
        TextView showTip = findViewById(R.id.sceneadsdk_show_tip);
        // Null or empty tip hides the tip view; otherwise it shows the text.
        if (tip == null || tip.isEmpty()) {
            showTip.setVisibility(View.GONE);
        } else {
            showTip.setText(tip);
            showTip.setVisibility(View.VISIBLE);
        }
    }

    private void reportEvent(String element_content) {
        // Builds a stats map from the clicked element name, the reward as a string, the coin
        // source and the source title; it needs dialogData to be non-null.
        HashMap map = new HashMap<>();
        map.put(StringDecoder.decode(""), element_content);
        map.put(StringDecoder.decode(""), String.valueOf(dialogData.getReward()));
        map.put(StringDecoder.decode(""), dialogData.getCoinFrom());
        map.put(StringDecoder.decode(""), dialogData.getFromTitle());
        StatsReporter.getInstance(this).sendEventWithMap(StringDecoder.decode(""), map);
    }

    /**
     * 加载双倍视频广告
     */
    private void loadDoubleAd() {
        if (null == dialogData)
            return;
        // The video is loaded only when the double button flag is exactly 1, although
        // updateDoubleState shows the button for any non-zero flag.
        if (null == dialogData || dialogData.getIsShowDoubleBtn() != 1)
            return;
        // The worker is built once; repeated calls do nothing while it exists.
        if (doubleAdWorker == null) {
            SceneAdRequest loadAdRequest = new SceneAdRequest(dialogData.getPosition());
            applyAdPath(loadAdRequest);
            // No AdWorkerParams are passed, since the video needs no banner container.
            doubleAdWorker = new AdWorker(this, loadAdRequest, null, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    // Marks the video as ready and reveals the double button with its animated
                    // label.
                    if (null != dialogData) {
                        doubleAdReady = true;
                        updateDoubleState(dialogData.getIsShowDoubleBtn());
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + reason;
                }

                @Override
                public void onVideoFinish() {
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    // Hides the double button so the double cannot be started again from this
                    // dialog, then shows the loading dialog until a result arrives.
                    updateDoubleState(0);
                    showDialog();

                    //根据条件判断是否获取第三方双倍弹窗
                    if (null != dialogData.getRequestDoubleJsonString()) {
                        // Priority: a third-party JSON string first, then the doubleRequest
                        // provider, then the wheel-coin request. The controller routes give no
                        // callback here; this class reacts to their results only in the WheelEvent
                        // and ThirdPartyDataEvent handlers below.
                        WinningDialogController.getIns(context).thirdPartyDouble(dialogData.getRequestDoubleJsonString());
                    } else if (null != doubleRequest) {
                        requestDouble();
                    } else {
                        WinningDialogController.getIns(context).requestWheelCoinDouble(dialogData.getCoinDetailId(), dialogData.getBusinessType(), dialogData.getCoinDetailType());

                    }
                }

                @Override
                public void onAdClosed() {
                    // Shows the follow-up ad when loadAfterDoubleAd created one; otherwise closing
                    // the video just returns to the dialog.
                    if (afterDoubleAdWorker != null) {
                        afterDoubleAdWorker.show(GeneralWinningDialog.this);
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                // Starts loading the follow-up ad as soon as the double video is on screen, so it
                // can load while the video plays.
                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    //尝试加载二次双倍广告
                    loadAfterDoubleAd();
                }
            });
            // Loading is asynchronous; readiness is reported through onAdLoaded.
            doubleAdWorker.load();
        }
    }

    /**
     * 加载视频播放完后的广告
     */
    private void loadAfterDoubleAd() {
        // A null or empty position means no follow-up ad, and afterDoubleAdWorker keeps its
        // previous value, null on first use.
        if (null == dialogData || TextUtils.isEmpty(dialogData.getAdPositionAfterDouble())) {
            return;
        }
        SceneAdRequest loadAdRequest = new SceneAdRequest(dialogData.getAdPositionAfterDouble());
        applyAdPath(loadAdRequest);
        // No listener is attached, so nothing records whether this ad finished loading before it
        // is shown.
        afterDoubleAdWorker = new AdWorker(this, loadAdRequest);
        afterDoubleAdWorker.load();
    }

    /**
     * 加载弹窗关闭前广告
     */
    private void loadCloseAd() {
        // Without a close position no close ad exists and closeAdReady stays false, so the close
        // button simply finishes.
        if (null == dialogData || dialogData.getCloseDialogPosition() == null)
            return;
        SceneAdRequest loadAdRequest = new SceneAdRequest(dialogData.getCloseDialogPosition());
        applyAdPath(loadAdRequest);
        closeAdWorker = new AdWorker(this, loadAdRequest, null, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                closeAdReady = true;
                // adReady is computed only at this point, because jump type 3 needs both the
                // simulate-click rule and a loaded close ad.
                adReady = calculateOpenSimulateClick();
            }

            @Override
            public void onAdFailed(String reason) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + reason;
            }

            @Override
            public void onVideoFinish() {
            }

            @Override
            public void onAdClosed() {
                //关闭弹窗
                StringDecoder.decode("");
                StringDecoder.decode("");
                // Closing this ad is how every close-ad path ends the dialog; the content was made
                // invisible when the ad was shown.
                finish();
            }

            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdShowFailed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onStimulateSuccess() {
            }
        });
        closeAdWorker.load();
    }

    /**
     * 显示弹窗关闭前广告
     */
    private void showCloseAd() {
        if (closeAdWorker != null) {
            // Unlike the close button, this path does not check closeAdReady before showing.
            closeAdWorker.show(this);
        }
    }

    /**
     * 加载流量广告
     */
    private void loadFlowAd() {
        if (null == dialogData)
            return;
        // The flow ad loads only when the show-ad flag is exactly 1, and its worker is built once.
        if (dialogData.getIsShowAd() != 1)
            return;
        if (flowAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // The banner is rendered into the xmSceneAdContainer view of this layout.
            adWorkerParams.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest loadAdRequest = new SceneAdRequest(dialogData.getFlowPosition());
            applyAdPath(loadAdRequest);
            flowAdWorker = new AdWorker(this, loadAdRequest, adWorkerParams, new AdEventListener() {
                @Override
                public void onAdLoaded() {

                    if (null != flowAdWorker) {
                        // The banner is shown as soon as it loads, and its background animation
                        // starts with it.
                        flowAdWorker.show(GeneralWinningDialog.this);
                        openFlowAdAnimation();
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + reason;
                    // Load failure, close and show failure all hide the whole ad layout.
                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdClicked() {
                    // Flow ad clicks go into the same stats event as the button clicks, through
                    // reportEvent.
                    reportEvent(StringDecoder.decode(""));

                    StringDecoder.decode("");
                    StringDecoder.decode("");

                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");

                    setAdLayoutVisible(0);
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onVideoFinish() {
                }

                @Override
                public void onStimulateSuccess() {
                }
            });
            flowAdWorker.load();
        }
    }

    /**
     * 开始背景播放动画
     */
    private void startBgAnimation() {
        //开始项目显示动画
        if (null == animImage) {
            return;
        }
        // Moves the image vertically from one parent height above to one parent height below its
        // place, keeping x fixed; it plays once over 1200 ms and fillAfter leaves it at the end
        // position.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                -1.f, TranslateAnimation.RELATIVE_TO_PARENT, 1.f);
        animation.setDuration(1200);
        animation.setFillAfter(true);
        animImage.startAnimation(animation);
    }

    /**
     * 设置广告显示/隐藏
     */
    private void setAdLayoutVisible(int isShow) {
        // Posted through runOnUiThread so ad callbacks can call it from any thread; 0 hides the
        // layout and any other value shows it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(isShow == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 设置关闭方式
     *
     * @param type 0: 显示关闭按钮   1: 倒计时结束后显示关闭按钮  -1: 隐藏关闭按钮
     */
    private void setCloseTypeView(int type) {
        // -1 hides both views, 0 shows only the close icon and 1 runs the countdown first; other
        // values leave the layout defaults. The first if is not chained, but -1 matches neither
        // later branch.
        if (type == -1) {
            countDownText.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        }
        if (type == 0) {
            countDownText.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            countDownText.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
            // The first text shows the full countDown, 3 by default.
            countDownText.setText(String.format(StringDecoder.decode(""), countDown));
            // Fires after 1 s and every 1 s after that. Starting from 3 it shows 2, then 1, and on
            // the third tick countDown is 0, so the text hides, the close icon appears and the
            // timer is cancelled.
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {

                    // The decrement happens on the Timer thread; the view update is posted to the
                    // main-thread handler.
                    countDown -= 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDownText.setVisibility(View.GONE);
                                closeImage.setVisibility(View.VISIBLE);
                                countDownTimer.cancel();
                            } else {
                                countDownText.setText(String.format(StringDecoder.decode(""), countDown));
                            }
                        }
                    });
                }
            };
            countDownTimer.schedule(tt, 1000, 1000);
        }
    }

    /**
     * 调整头部上方特效
     */
    private void adjustHeadImage(int show) {
        // Only 1 acts: it hides the background and head image and zeroes the margins of the
        // background and top space, which moves the content up.
        if (show == 1) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);
            AdaptationImageView bg = findViewById(R.id.bg_view);
            // The cast requires the parent layout to give margin layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bg.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            bg.setLayoutParams(layoutParams);


            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);
            LinearLayout topSpace = findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) topSpace.getLayoutParams();
            layoutParams2.setMargins(0, 0, 0, 0);
            topSpace.setLayoutParams(layoutParams2);
        }
    }

    /**
     * 绑定数据，调整各种对应组件的显示逻辑
     */
    private void bindData() {
        // Finishes at once when there is no bean, so nothing below runs with null data.
        if (null == dialogData) {
            finish();
            return;
        }
        setCloseTypeView(dialogData.getCloseType());

        updateNewUserTag(dialogData.getNewUser());

        showTip(dialogData.getShowTip());

        adjustHeadImage(dialogData.getHasHideHeadImage());

        loadTitleImage(dialogData.getHasShowTitleImage());
        //更多视频按钮
        updateMoreButton(dialogData.getIsShowMoreBtn(), dialogData.getMoreBtnText());

        //初始化数字组件
        if (dialogData.getThirdPartyDoubleBefore() != null && dialogData.getThirdPartyDoubleBefore() != null) {
            //动画从0开始播放
            rewardTicker.setText(String.format(StringDecoder.decode("") + dialogData.getThirdPartyDoubleBefore().length() + StringDecoder.decode(""), 0), false);
            // The first call, with animation off, sets 0 formatted by a pattern built around the
            // target text's length; the second then animates from that value to the third-party
            // amount.
            rewardTicker.setText(dialogData.getThirdPartyDoubleBefore());
        } else {
            // Same two-step setup with the plain reward, e.g. a reward of 150 gives a length of 3
            // for the pattern before animating to 150.
            String reward = String.valueOf(dialogData.getReward());
            //动画从0开始播放
            rewardTicker.setText(String.format(StringDecoder.decode("") + reward.length() + StringDecoder.decode(""), 0), false);
            rewardTicker.setText(reward);
        }

        //show reward tip if has
        if (!TextUtils.isEmpty(dialogData.getRewardTip())) {
            // A reward tip swaps the first unit view for the second and shows the tip text.
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);

            rewardTipText.setVisibility(View.VISIBLE);
            rewardTipText.setText(dialogData.getRewardTip());
        }
        //更新各广告组件的显示/隐藏状态
        setAdLayoutVisible(dialogData.getIsShowAd());
        // A reward of -1 hides the ticker row; any other value shows it.
        setTickerLayoutVisible(dialogData.getReward());
        startBgAnimation();
        //report window name
        if (!TextUtils.isEmpty(dialogData.getWindowName())) {
            // The window name is reported as a simple stats event only when it is non-empty.
            StatsReporter.getInstance(getApplicationContext()).reportSimpleEvent(dialogData.getWindowName());
        }
    }

    @Override
    public void finish() {
        // Every finish path here, including close-ad and event paths, ends with no exit transition
        // because pending transitions are overridden with 0, 0.
        super.finish();
        //不做转场动画
        overridePendingTransition(0, 0);
    }

    /**
     * Delivered on the main thread so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            // Case 12 hides the loading dialog and shows the after-double amount, or reward times
            // multiple: reward 100 with multiple "2" gives 200. parseInt throws on a non-numeric
            // multiple.
            case 12: {
                ((BaseActivity) context).hideDialog();
                if (dialogData.getThirdParthDoubleAfter() != null) {
                    rewardTicker.setText(dialogData.getThirdParthDoubleAfter());
                } else {
                    int multi = Integer.parseInt(dialogData.getMultiple());
                    rewardTicker.setText(String.valueOf(dialogData.getReward() * multi));
                }
                break;
            }
            // Case 11 only hides the loading dialog and leaves the ticker as it is.
            case 11: {
                ((BaseActivity) context).hideDialog();
            }
            break;
            default:
        }
    }

    private void setTickerLayoutVisible(int displayCoin) {
        if (displayCoin == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when calculateOpenSimulateClick returned true at close-ad load time; it gates jump
     * type 3 of the more button.
     */
    private boolean adReady;

    /**
     * 处理快速模拟点击逻辑是否开启
     */
    public boolean calculateOpenSimulateClick() {

        // Applies only to jump type 3 with a simulate-click config. With current 7 and after 3,
        // count is 4: every 2 gives 4 % 2 == 0, so it returns true; every 3 gives false. An every
        // value of 0 is tested first, which avoids dividing by zero and means every positive count
        // qualifies.
        if (dialogData.getMoreBtnJumpType() == 3 && dialogData.getSimulateClick() != null) {
            int currentCount = dialogData.getSimulateClick().getCurrentCount();
            int afterHowMannyTimes = dialogData.getSimulateClick().getAfterHowMannyTimes();
            int count = currentCount - afterHowMannyTimes;//自增
            int everyNumTimes = dialogData.getSimulateClick().getEveryNumTimes();//每多少次出来一次

            if (count > 0) {
                if (everyNumTimes == 0 || count % everyNumTimes == 0) {
                    // On a match the more button text is also replaced before returning true.
                    moreButton.setText(StringDecoder.decode(""));

                    return true;
                }
            }
        }
        return false;
    }


    ///////////////////////////////////////////dialog生命周期////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_general_winning_dialog);
        doubleAdReady = false;
        closeAdReady = false;
        context = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        // Loads the ticker's typeface from an asset file in the APK.
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        rewardTicker.setTypeface(typeface);

        countDownText = findViewById(R.id.sceneAdSdk_count_down_close);
        closeImage = findViewById(R.id.sceneAdSdk_close);
        closeImage.setOnClickListener(this);
        // Must exist before bindData, because setCloseTypeView schedules on it.
        countDownTimer = new Timer();
        newUserImage = findViewById(R.id.sceneAdSdk_newUser);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        numAnimText = findViewById(R.id.sceneAdSd_num_anim);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipText = findViewById(R.id.tv_reward_tip);
        tipsText = findViewById(R.id.tv_tips);
        // Registered before the null-data check; an early finish still reaches onDestroy, which
        // unregisters.
        EventBus.getDefault().register(this);
        //数据读取
        readIntentData();
        if (null == dialogData) {
            finish();
            return;
        }

        // Without a reward unit both unit views have their placeholders replaced; with one, only
        // the first view gets its text.
        if (dialogData.getRewardUnit() == null) {
            AdTextReplacer.replaceTextPlaceholders(findViewById(R.id.general_winning_unit1));
            AdTextReplacer.replaceTextPlaceholders(findViewById(R.id.general_winning_unit2));
        } else {
            ((TextView) findViewById(R.id.general_winning_unit1)).setText(dialogData.getRewardUnit());
        }
        // Tips are rendered as HTML and shown only when non-empty.
        if (!TextUtils.isEmpty(dialogData.getTips())) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(Html.fromHtml(dialogData.getTips()));
        }
        //绑定数据
        bindData();

        // Ads load after bindData, in the order double, flow, close.
        loadDoubleAd();

        loadFlowAd();

        loadCloseAd();

        // 如果设置了延迟显示更多按钮的时间，先隐藏更多按钮
        long delay = dialogData.getDelayDisplayMoreBtnTime();
        // A positive delay hides the more button and shows it after that many milliseconds.
        // showMoreButton shows it even if updateMoreButton had hidden it; zero or less keeps the
        // visibility set by bindData.
        if (delay > 0) {
            ViewUtils.hide(moreButton);
            ThreadUtils.runInUIThreadDelayed(showMoreButtonTask, delay);
        }
        // 取出双倍请求数据提供者
        doubleRequest = DoubleRequestSaver.peek();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts an SDK event with a decoded name and value when the dialog is destroyed.
        SdkInitializer.postEvent(StringDecoder.decode(""), StringDecoder.decode(""));

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (doubleAdWorker != null) {
            // Only the double and flow workers are destroyed here.
            doubleAdWorker.destroy();
        }
        if (flowAdWorker != null) {
            flowAdWorker.destroy();
        }
        doubleRequest = null;

        // Removes the delayed show task so it cannot reach the view after destroy.
        ThreadUtils.removeFromUiThread(showMoreButtonTask);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the dialog closes only through its buttons, ads or events.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // If the close ad is ready it is shown and the content made invisible, with finish coming
        // from the ad's onAdClosed; otherwise the activity finishes. A decoded route is dispatched
        // and the click reported in both cases.
        if (v.getId() == R.id.sceneAdSdk_close) {
            if (dialogData.getCloseDialogPosition() != null && closeAdReady) {
                closeAdWorker.show(this);
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            LaunchRouter.dispatch(this, StringDecoder.decode(""));

            reportEvent(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // Jump types: -1 reports and finishes, 1 goes through the close ad, 0 runs a WeChat
            // task, 2 finishes, 3 plays the gift animation, 4 opens a route. Any other value does
            // nothing.
            if (dialogData.getMoreBtnJumpType() == -1) {
                String moreBtnText = dialogData.getMoreBtnText();
                StatsReporter.getInstance(this).reportWithIds(dialogData.getFromTitle(), StringDecoder.decode("") + moreBtnText, "");

                finish();
            } else if (dialogData.getMoreBtnJumpType() == 1) {
                // Shows the close ad only when it is configured, loaded and created, with an
                // optional toast tip; otherwise finishes.
                if ((dialogData.getCloseDialogPosition() != null && closeAdReady && closeAdWorker != null)) {
                    closeAdWorker.show(this);
                    String tip = dialogData.getCloseAdTip();
                    if (!TextUtils.isEmpty(tip)) {
                        ToastUtils.showSingleToast(this, tip);
                    }
                } else {
                    finish();
                }
                reportEvent(StringDecoder.decode(""));
            }else if(dialogData.getMoreBtnJumpType()==0){
                String moreBtnText = dialogData.getMoreBtnText();

                // Runs the WeChat task with a decoded key, reports the click twice and finishes.
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringDecoder.decode(""));

                reportEvent(StringDecoder.decode(""));

                StatsReporter.getInstance(this).reportWithIds(dialogData.getFromTitle(), StringDecoder.decode("") + moreBtnText, "");
                finish();
            }else if(dialogData.getMoreBtnJumpType()==2){
                finish();
            }else if (dialogData.getMoreBtnJumpType() == 3) {
                // The gift animation runs only when adReady and closeAdReady are both set; the
                // close ad follows it, otherwise the dialog just finishes.
                if (adReady && closeAdReady && closeAdWorker != null) {
                    showGiftAnimation();
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            }else if(dialogData.getMoreBtnJumpType()==4){
                String moreBtnText = dialogData.getMoreBtnText();
                StatsReporter.getInstance(this).reportWithIds(dialogData.getFromTitle(), StringDecoder.decode("") + moreBtnText, "");

                // Dispatches a decoded route after reporting, then finishes.
                String url=StringDecoder.decode("");
                LaunchRouter.dispatch(this, url);
                finish();
            }

        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            reportEvent(StringDecoder.decode(""));

            StatsReporter.getInstance(this).reportWithIds(dialogData.getFromTitle(), StringDecoder.decode(""), "");
            // The double video is shown only once loaded; otherwise a toast says no ad is
            // available.
            if (doubleAdReady && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    ///////////////////////////////////动画//////


    public void openFlowAdAnimation() {
        // Reveals and animates the ad background when the flow ad is shown.
        View view = findViewById(R.id.sceneAdSd_ad_bg);
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        view.startAnimation(animation);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            return;
        }

        // What 1 shows the close ad and hides the content when the event's data says isShow is 1,
        // otherwise finishes; what 2 finishes.
        switch (event.getWhat()) {
            case 1: {
                if (event.getData().getIsShow() == 1) {
                    closeAdWorker.show(this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
                break;
            }
            case 2: {
                finish();
            }
            break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdPartyDouble(ThirdPartyDataEvent event) {
        if (event == null) {
            return;
        }
        // What 1 mirrors case 12 of handleEvent: it hides the loading dialog and shows the
        // after-double amount or reward times multiple; what 2 finishes.
        switch (event.getWhat()) {
            case 1: {
                ((BaseActivity) context).hideDialog();
                if (dialogData.getThirdParthDoubleAfter() != null) {
                    rewardTicker.setText(dialogData.getThirdParthDoubleAfter());
                } else {
                    int multi = Integer.parseInt(dialogData.getMultiple());
                    rewardTicker.setText(String.valueOf(dialogData.getReward() * multi));
                }
                break;
            }
            case 2: {
                finish();
            }
            break;
            default:
        }
    }


}

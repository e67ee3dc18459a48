/*
 * Floating pendant view that shows a countdown to 23:59:59 and, once a remaining-count config
 * arrives, shows click progress against a maximum, hiding itself when the count runs out.
 * startListener fetches the config, then calls setCountEnough and setCurrentClickTimes; the latter
 * marks the view started, reports a start event and starts the timer. While attached, later
 * remaining counts arrive as bus events. Every visibility change goes through the overridden
 * setVisibility, which stops the timer and reports an end event once per start. The frame takes
 * all touches, so a click anywhere opens an ad transition, counts up, is reported and is passed to
 * an external listener.
 */
package com.xm.ark.support.functions.jindou_pendant.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.view.AdHelper;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.JindouReminChangeEvent;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.jindou_pendant.controller.JindouFloatController;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.xm.ark.support.functions.video_ad_transition.VideoAdTransitionController;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JindouFloatView2 extends FrameLayout implements View.OnClickListener{

    /**
     * 坚持开始事件
     */
    private static final String startEventName = StringDecoder.decode("");
    /**
     * 坚持结束事件
     */
    private static final String endEventName = StringDecoder.decode("");

    /**
     * 坚持期间点击事件
     */
    private static final String clickEventName = StringDecoder.decode("");

    /**
     * Shared label: onTick writes the countdown only while clickTimes is 0, and updateCountText
     * writes progress otherwise.
     */
    private AppCompatTextView contentText;
    /**
     * Replaced each time startCountdownToEndOfDay runs, so cancel and start always act on the
     * latest instance.
     */
    private android.os.CountDownTimer CountDownTimer;

    /**
     * Set true only in setCurrentClickTimes; it gates event reports, the shake and bus-driven
     * count updates.
     */
    private boolean started;
    /**
     * Guards stopCountdown so the cancel and end event happen once until setCurrentClickTimes
     * clears it again.
     */
    private boolean stopped;

    /**
     * 当前点击次数
     */
    private int clickTimes;
    /**
     * 最大点击次数
     */
    private int maxTimes;
    /**
     * 是否可见
     */
    private boolean countEnough;
    private ObjectAnimator shakeAnimator;
    /**
     * 广告助手
     */
    private AdHelper adHelper;
    private SceneAdRequest adRequest;
    private OnClickListener externalClickListener;
    /**
     * Milliseconds left until the next shake; each tick while started lowers it by 1000, so from
     * 5000 it reaches 0 on the fifth tick.
     */
    private int delayMillis;

    public JindouFloatView2(Context context) {
        this(context, null);
    }

    public JindouFloatView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_jindou_floatwindow, this);

        //距离当天结束所剩时间
        Calendar calendar = Calendar.getInstance();
        // The countdown is only built here; it starts in setCurrentClickTimes.
        startCountdownToEndOfDay(calendar);
        delayMillis = 5000;
        stopped = false;
    }

    //追踪事件上报
    private void trackEvent(String eventName) {
        // Nothing is reported before setCurrentClickTimes has run, including the end event from
        // the hide in onFinishInflate.
        if (started) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), eventName);
            } catch (JSONException e) {
                // A failed put is only printed; the event is still dispatched with whatever the
                // object holds.
                e.printStackTrace();
            }
            StatsReporter.getInstance(getContext()).dispatchEvent(StringDecoder.decode(""), jsonObject);
        }
    }

    //更新点击次数
    private void updateClickTimes(int times) {
        clickTimes = times;
        // Reaching the maximum hides the view, and that hide also stops the countdown through
        // setVisibility.
        if (clickTimes >= maxTimes) {
            setVisibility(GONE);
        } else {
            refreshView();
        }
    }

    private void refreshView() {
        // At zero clicks the text is left to the countdown in onTick.
        if (clickTimes > 0) {
            updateCountText();
        }
    }

    /**
     * 创建倒计时，计时到当天23:59:59
     */
    private void startCountdownToEndOfDay(Calendar now) {
        // 设置指定时间（23:59:59）
        now.set(Calendar.HOUR_OF_DAY, 23);
        // now is moved to 23:59:59 today but keeps its millisecond field, while endOfDay holds the
        // current moment.
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);
        Calendar endOfDay = Calendar.getInstance();
        // 获取当前时间的毫秒表示
        long nowMillis = endOfDay.getTimeInMillis();
        // 获取指定时间的毫秒表示
        long endMillis = now.getTimeInMillis();
        // 计算剩余时间（毫秒）
        long timeUntilEndOfDay = endMillis - nowMillis;
        // 已过指定时间时顺延到次日，避免倒计时立即结束
        if (timeUntilEndOfDay <= 0) {
            // Adds one day when the target has passed, so the timer never starts with zero or
            // negative time.
            timeUntilEndOfDay += 24L * 60 * 60 * 1000;
        }
        // 创建倒计时
        CountDownTimer = new CountDownTimer(timeUntilEndOfDay, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remainder into h/m/s: 7,199,000 ms gives 7199 s, hours 1, minutes
                // 7199/60 - 60 = 59, seconds 7199 - 3600 - 3540 = 59.
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / (60 * 60);
                int minutes = seconds / 60 - hours * 60;
                seconds = seconds - hours * 60 * 60 - minutes * 60;
                // Reset on every tick, so i is always 1000 when subtracted.
                int i = 0;
                //更新时间
                String time = formatTwoDigits(hours) + StringDecoder.decode("") + formatTwoDigits(minutes) + StringDecoder.decode("") + formatTwoDigits(seconds);
                if (clickTimes == 0) {
                    contentText.setText(time);
                }
                if (started) {
                    i += 1000;
                    delayMillis = delayMillis - i;
                    // Exact equality works because delayMillis starts at 5000 and only ever drops
                    // by 1000.
                    if (delayMillis == 0) {
                        delayMillis = 5000;
                        //开始动画
                        shakeAnimator.start();
                    }
                }
            }

            @Override
            public void onFinish() {
                //重新开始倒计时
                Calendar calendar = Calendar.getInstance();
                // Builds a fresh timer for the next day and starts that new instance, not the
                // finished one.
                startCountdownToEndOfDay(calendar);
                CountDownTimer.start();
            }
        };
    }

    /**
     * 计时文案更新
     */
    private void updateCountText() {
        // Shows clicks and maximum joined by the decoded separator; for example 7 of 10 prints 7,
        // the separator, then 10.
        String text = clickTimes + StringDecoder.decode("") + maxTimes;
        contentText.setText(text);
    }

    /**
     * 广告初始化
     */
    private void initAdHelper() {
        // Clears the frame's own listener and routes clicks through AdHelper, which is given this
        // view's onClick.
        setOnClickListener(null);
        adHelper = new AdHelper(this);
        adHelper.setClickListener(this::onClick);
    }

    /**
     * 格式化数字为两位数
     *
     * @param num 需要格式化的数字
     * @return 格式化后的字符串
     */
    private String formatTwoDigits(int num) {
        // Values below 10 get the decoded prefix; 10 and above are printed plainly.
        String value = num < 10 ? StringDecoder.decode("") + num : String.valueOf(num);
        return value;
    }

    /**
     * 停止倒计时
     */
    private void stopCountdown() {
        if (!stopped) {
            stopped = true;
            // Reached from every setVisibility call that does not end in VISIBLE.
            CountDownTimer.cancel();
            trackEvent(endEventName);
        }
    }

    /**
     * 获取剩余次数，最小为0
     */
    private int remainingClicks(int clickTimes) {
        // The argument is a remaining count: with maxTimes 10 and 3 remaining this gives 7, and
        // with 12 remaining it is clamped from -2 to 0.
        int remain = maxTimes - clickTimes;

        return remain < 0 ? 0 : remain;
    }

    private void setCountEnough(boolean enough) {
        // Stored before setVisibility because the override only allows VISIBLE while countEnough
        // is true.
        countEnough = enough;

        //计时开始且次数已满时隐藏
        if (started && clickTimes >= maxTimes) {
            countEnough = false;
            setVisibility(GONE);
            return;

        }

        if (enough) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置当前点击次数
     */
    private void setCurrentClickTimes(int times) {
        // Set first, so the start event below is actually reported and later bus events are
        // applied.
        started = true;
        clickTimes = times;
        // Already at the maximum: the view is hidden and no timer or start event follows.
        if (clickTimes >= maxTimes) {
            setVisibility(GONE);
            return;
        }
        trackEvent(startEventName);

        if (adHelper == null) {
            initAdHelper();
        }
        refreshView();
        // Cleared before start so the next hide cancels this run and reports its end.
        stopped = false;
        CountDownTimer.start();
    }

    public void addOnClickListener(OnClickListener listener) {
        externalClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReminCountChange(JindouReminChangeEvent event) {
        if (event == null) {
            return;
        }
        if (started) {
            //计时开始，更新点击次数
            int reminCount = event.getData();
            // With maxTimes 10 and a remaining count of 3, clickTimes becomes 7 and the view stays
            // visible; a count of 0 gives 10 and hides it.
            updateClickTimes(remainingClicks(reminCount));
            setCountEnough(reminCount > 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers views started before being attached.
        if (adHelper == null && started) {
            initAdHelper();
        }
        // Paired with the unregister in onDetachedFromWindow; bus events arrive only while
        // attached.
        EventBus.getDefault().register(this);
    }

    /**
     * 按钮点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == this) {

            //调用中插广告插屏
            Activity activity = getContext() instanceof Activity ? (Activity) getContext() : SdkInitializer.getTopActivity();
            if (activity != null) {
                VideoAdTransitionBean transitionBean = new VideoAdTransitionBean();
                transitionBean.setAdRequest(adRequest);
                transitionBean.setCoin(JindouFloatController.getInstance().getCoin());
                VideoAdTransitionController.getIns().showTransitionIfNeed(getContext(), transitionBean, null);
            }

            // Increments the local count and stores it as the view tag; the displayed text only
            // changes on the next bus event.
            view.setTag(++clickTimes);

            //追踪点击事件
            trackEvent(clickEventName);

            if (externalClickListener != null) {
                //通知外部监听
                externalClickListener.onClick(view);
            }
        }
        // The auto-track call runs for every view passed in, not only this one.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountDownTimer.cancel();
        EventBus.getDefault().unregister(this);
        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Uses the frame's own listener until initAdHelper replaces it.
        setOnClickListener(this);
        //初始设置View为GONE
        this.setVisibility(GONE);
        contentText = findViewById(R.id.tv_content);

        //抖动
        shakeAnimator = ObjectAnimator.ofFloat(this, StringDecoder.decode(""), -10, 10);
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 在动画结束时将旋转属性设回初始值
                setRotation(0);
            }
        });
        shakeAnimator.setDuration(100);
        // Three reversing repeats give four 100 ms swings, 400 ms per shake.
        shakeAnimator.setRepeatCount(3);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
    }

    /**
     * 拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every touch means child views never get events, and clicks reach this frame's
        // listener.
        return true;
    }

    /**
     * 重写setVisibility，以控制是否显示
     */
    @Override
    public void setVisibility(int visibility) {
        // VISIBLE is honoured only while countEnough is true; any other request becomes GONE and
        // stops the countdown.
        if (visibility == View.VISIBLE && countEnough) {
            //次数足够时展示浮窗
            super.setVisibility(View.VISIBLE);
        } else {
            //非展示就结束计时
            stopCountdown();
            super.setVisibility(View.GONE);
        }
    }

    public void startListener(SceneAdPath sceneAdPath) {
        // Built from a decoded position string and the given path; onClick passes it to the
        // transition bean.
        adRequest = new SceneAdRequest(StringDecoder.decode(""), sceneAdPath);
        JindouFloatController.getInstance().getConfig(new ICommonRequestListener<JindouFloatConfig>() {
            @Override
            public void onSuccess(JindouFloatConfig data) {

                if (data != null) {
                    // maxTimes must be set before remainingClicks runs below, since it is computed
                    // from it.
                    maxTimes = data.getConfig();

                    if (data.getRemain() > 0) {
                        //显示浮窗并开启倒计时
                        setCountEnough(true);
                        setCurrentClickTimes(remainingClicks(data.getRemain()));
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }
}

/*
 * Runs a short transition before a video ad and shows the ad when it is ready. Calls closer than
 * two seconds apart are skipped. For an Activity context it creates a delegate dialog and preloads
 * the ad with an AdWorker, keeping the dialog up for at least two seconds before the ad shows. A
 * failed load, a closed ad or a missing ad id ends in dismissAll, which closes the dialog,
 * notifies the listener once and destroys the worker. A finished reward triggers a reward request
 * and a winning dialog, and all of this state lives in the one shared instance.
 */
package com.xm.ark.support.functions.video_ad_transition;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.jindou_pendant.controller.JindouFloatController;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;

public class VideoAdTransitionController {

    /**
     * Volatile so the double-checked lazy creation in getIns publishes a fully built instance to
     * other threads.
     */
    private static volatile VideoAdTransitionController sharedInstance;

    /**
     * Every caller gets the same instance, so a new transition overwrites the previous dialog,
     * listener and worker references.
     */
    public static VideoAdTransitionController getIns() {
        if (sharedInstance == null) {
            synchronized (VideoAdTransitionController.class) {
                if (sharedInstance == null) {
                    sharedInstance = new VideoAdTransitionController();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Created anew by each loadAndShowAd and destroyed in dismissAll.
     */
    private AdWorker adWorker;

    // 观看广告弹窗
    private WatchAdDelegateDialog adDialog;

    /**
     * Cleared after it is called in dismissAll, so one registration is notified at most once.
     */
    private TransitionDismissListener dismissListener;

    // 上次展示时间，内部要做频率控制，不做展示
    private long lastShowTime;

    // 弹框状态
    private boolean waitingForAd = false;
    /**
     * Kept so requestReward2 can pass the request of the latest ad load to the winning dialog.
     */
    private SceneAdRequest sceneAdRequest;

    private VideoAdTransitionController() {
    }

    /**
     * 显示转场
     * 这里会根据配置的类型，支持多种弹窗样式
     */
    public void showTransitionIfNeed(Context context,
                                     VideoAdTransitionBean bean,
                                     TransitionDismissListener listener) {

        // 频率控制，2秒内无需弹出。
        if (System.currentTimeMillis() - lastShowTime < 2000L) {
            // A call 1500 ms after the previous one returns here without storing its listener, so
            // that listener is never notified.
            return;
        }
        // Also the reference point for onAdLoaded, which measures how long the dialog has already
        // been visible.
        lastShowTime = System.currentTimeMillis();
        // 重置广告状态
        waitingForAd = false;

        // 设置销毁监听器
        dismissListener = listener;

        if (context instanceof Activity) {
            adDialog = new WatchAdDelegateDialog(context);
            if (!TextUtils.isEmpty(bean.getAdId())) {
                // Loading starts before the dialog is shown; the ad itself is shown from
                // onAdLoaded.
                loadAndShowAd((Activity) context, bean.getAdRequest());
            } else {
                // 广告位无配置，无需等待广告展示关闭情况，内部自动会走到开启动画结束的逻辑中
                ThreadUtils.runInUIThreadDelayed(dismissRunnable, 2000);
            }

            // 按类型展示内容
            String resultType = StringDecoder.decode("");
            // The first two types both show the dialog with the bean; any other type shows no
            // dialog.
            if (TextUtils.equals(resultType, StringDecoder.decode(""))) {
                if (TextUtils.isEmpty("")) {
                    bean.setTips(StringDecoder.decode(""));
                }
                adDialog.show(bean);
            } else if (TextUtils.equals(resultType, StringDecoder.decode(""))) {
                if (TextUtils.isEmpty("")) {
                    bean.setTips(StringDecoder.decode(""));
                }
                adDialog.show(bean);
            } else {
                // 其他类型不展示弹窗，等待广告加载完成后直接展示广告
                if (!TextUtils.isEmpty(bean.getAdId())) {
                    // Tells onAdLoaded to show the ad at once instead of waiting out the dialog's
                    // minimum time.
                    waitingForAd = true;
                } else {
                    // 广告位无配置，无需等待广告展示关闭情况，内部自动会走到开启动画结束的逻辑中
                    ThreadUtils.runInUIThreadDelayed(dismissRunnable, 0);
                }
            }
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // 非 Activity 上下文，弹窗无法展示，直接结束转场
            ThreadUtils.runInUIThreadDelayed(dismissRunnable, 0);
        }
    }

    /**
     * Held as a field so the same task can be posted with a delay or run directly from ad
     * callbacks.
     */
    private Runnable dismissRunnable = () -> dismissAll();

    /**
     * Closes the dialog first, then notifies and clears the listener, then destroys the ad worker.
     */
    private void dismissAll() {
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
        }
        // 动画执行结束
        if (dismissListener != null) {
            dismissListener.dismiss();
            dismissListener = null;
        }
        if (adWorker != null) {
            adWorker.destroy();
        }
    }

    /**
     * Reads the activity through a weak reference and does nothing if the worker is gone or the
     * activity has been collected.
     */
    private final RunnableWithContext showAdTask = new RunnableWithContext() {
        @Override
        public void run() {
            if (adWorker != null && mActivityWeakReference.get() != null) {
                adWorker.showOnActivity(mActivityWeakReference.get());
            }
        }
    };

    private void loadAndShowAd(Activity activity, SceneAdRequest adRequest) {
        this.sceneAdRequest = adRequest;
        // The listener below captures this activity for showing the ad and for the failure toast.
        adWorker = new AdWorker(activity, adRequest);
        adWorker.setListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                if (waitingForAd) {
                    // 改状态时，视频开关弹窗已展示，无需再延迟
                    showAdTask.runWithContext(activity);
                } else {
                    // 已展示弹窗，保存弹窗至少显示2s时间，控制弹窗展示最少时长
                    long wasShowTime = System.currentTimeMillis() - lastShowTime;
                    // If the load finishes 500 ms after lastShowTime, the ad shows 1500 ms later;
                    // after a load longer than two seconds the delay is zero or negative.
                    ThreadUtils.runInUIThreadDelayed(() -> runOnActivity(activity),
                            2000L - wasShowTime);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // Shows a short toast, then ends the transition as if the ad had closed.
                ToastUtils.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();

                // 广告加载失败，不展示广告
                dismissRunnable.run();
            }

            private void runOnActivity(Activity activity) {
                showAdTask.runWithContext(activity);
            }

            @Override
            public void onAdClosed() {
                dismissRunnable.run();
            }

            @Override
            public void onRewardFinish() {
                // Only a completed reward leads to the reward request; closing or failing does
                // not.
                requestReward2();
            }
        });
        // Only starts loading; the callbacks above decide when to show the ad.
        adWorker.preload();

    }


    //发放奖励，同时弹出奖励后面的弹窗
    private void requestReward2() {
        // A null result shows nothing; any other result is cast to JindouFloatConfig, and its coin
        // amount becomes the dialog reward.
        JindouFloatController.getInstance().requestReward(new ICommonRequestListener() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    JindouFloatConfig jindouFloatConfig = (JindouFloatConfig) result;
                    GeneralWinningDialogBean dialogBean = new GeneralWinningDialogBean();
                    dialogBean.setReward(jindouFloatConfig.getCoin());
                    dialogBean.setIsShowMoreBtn(1);
                    dialogBean.setMoreBtnJumpType(-1);
                    dialogBean.setMoreBtnText(StringDecoder.decode(""));
                    dialogBean.setFlowPosition(StringDecoder.decode(""));
                    dialogBean.setIsShowAd(1);
                    // Uses the request saved by the most recent loadAndShowAd call.
                    SdkInitializer.showWinningDialog(dialogBean, sceneAdRequest);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                String loadInfo = StringDecoder.decode("") + errorMsg;
            }
        });
    }


    /****
     * 转场结束监听
     */
    public interface TransitionDismissListener {
        /**
         * Called when the transition ends, whether the ad closed, failed or was never requested.
         */
        void dismiss();
    }

    /**
     * Lets a task receive an activity without keeping it alive after the task has run.
     */
    private abstract static class RunnableWithContext implements Runnable {
        protected WeakReference<Activity> mActivityWeakReference;

        /**
         * Stores the activity before calling run, so run always sees the activity passed on this
         * call.
         */
        protected void runWithContext(Activity context) {
            mActivityWeakReference = new WeakReference<>(context);
            run();
        }
    }
}

/*
 * Panel shown while the daily reward is not yet finished. bindData fills the play and award line,
 * the remaining count, the coin balance, a progress bar and the title. continue_play_btn closes
 * the panel and reports an event, and close_btn only closes it. No URL is opened and onComplete is
 * never called here.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.adcore.utils.common.AdTextReplacer;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;

public class NoCompleteRewardContainer extends RewardContainerBase implements View.OnClickListener {
    /**
     * Assigned only in the constructor, although not declared final.
     */
    private TextView playTimeText;
    private DayRewardProgressBar rewardProgressBar;
    private final TextView remainingTimeText;
    private final TextView totalCoinText;
    private final TextView titleText;
    private AdModuleExcitationBean rewardBean;

    public NoCompleteRewardContainer(Context context, ViewGroup parent, RewardContainerListener listener) {
        super(context, parent, listener);
        playTimeText = findView(R.id.play_time_tv);
        rewardProgressBar = findView(R.id.reward_progress);
        remainingTimeText = findView(R.id.remaing_time_tv);
        totalCoinText = findView(R.id.total_coin_tv);
        titleText = findView(R.id.title);
        findView(R.id.continue_play_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);

    }

    @Override
    int getLayoutId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.continue_play_btn) {
            // Unlike the completed containers, the report below does not depend on a listener
            // being set. It runs whenever a bean is bound.
            if (listener != null) {
                listener.onClose();
            }
            if (rewardBean != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                StatsReporter.getInstance(v.getContext()).sendEventWithMap(StringDecoder.decode(""), map);
            }
        } else if (viewId == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }

    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // The bean is stored before the null check, so binding null clears any earlier bean and
        // stops click reporting. The completed containers instead keep the old bean.
        this.rewardBean = rewardBean;

        if (this.rewardBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }
            return;
        }

        if (playTimeText != null) {
            // Html.fromHtml renders markup from the template. Locale.CHINESE fixes number
            // formatting. The arguments are the module action, total award count, total award and
            // unit, in that order.
            playTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE, StringDecoder.decode(""),
                    rewardBean.getModuleAction(),
                    rewardBean.getTotalAwardCount(),
                    rewardBean.getTotalAward(),
                    AdTextReplacer.resolveRewardUnit())));
        }

        if (remainingTimeText != null) {
            // This line uses only the usable award count.
            remainingTimeText.setText(Html.fromHtml(String.format(Locale.CHINESE, StringDecoder.decode(""), rewardBean.getUsableAwardCount())));
        }

        if (totalCoinText != null) {
            totalCoinText.setText(String.format(StringDecoder.decode(""), AdTextReplacer.resolveRewardUnit(), rewardBean.getUserCoin()));
        }

        if (rewardProgressBar != null) {
            // Passes the total award first and today's award second. The progress bar is updated
            // only when the view exists.
            rewardProgressBar.updateProgress(rewardBean.getTotalAward(), rewardBean.getTodayAward());
        }

        // The title view is not null-checked, so the layout must provide R.id.title.
        titleText.setText(String.format(StringDecoder.decode(""), rewardBean.getModuleName()));

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }

    }

}

/*
 * Builds the panel shown once the reward is finished. bindData keeps the bean and fills the award
 * total, coin balance, recommendation banner and title. Clicks are routed by view id: continue
 * closes and reports an event, earn-more and the banner both go through reportClick, and close
 * only closes. Views are looked up in the constructor after the base class has inflated the
 * layout, and the bean stays null until bindData receives a non-null one.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.AdTextReplacer;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class CompleteRewardContainer extends RewardContainerBase implements View.OnClickListener {

    private final TextView totalAwardCoinText;

    private final TextView totalCoinText;
    private final ImageView bannerImage;
    private final TextView titleText;
    /**
     * Stays null until bindData gets a non-null bean. While it is null, clicks still close (and
     * reportClick still completes) but no stats event is sent and no URL is opened.
     */
    private AdModuleExcitationBean rewardBean;

    public CompleteRewardContainer(Context context, ViewGroup parent, RewardContainerListener listener) {
        super(context, parent, listener);
        // The super constructor has already inflated the root view, so findView can resolve ids
        // here.
        totalAwardCoinText = findView(R.id.total_award_coin_tv);
        totalCoinText = findView(R.id.total_coin_tv);
        bannerImage = findView(R.id.banner);
        bannerImage.setOnClickListener(this);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleText = findView(R.id.title);

    }

    /**
     * Does nothing without a listener. Otherwise the order is: open the recommendation protocol if
     * present, then onClose, then onComplete, then the stats event. statHomepageName is the label
     * supplied by the caller for the clicked view.
     */
    private void reportClick(Context ctx, String statHomepageName) {
        if (listener != null) {
            if (rewardBean != null) {
                // A null or empty protocol skips only the URL step; closing and completing still
                // happen.
                if (!TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                    listener.openUrl(rewardBean.getRecommendProtocol());
                }
            }
            listener.onClose();
            listener.onComplete();

            if (rewardBean != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // This value is taken from listener.isRewardComplete() at click time, not at bind
                // time.
                map.put(StringDecoder.decode(""), StringDecoder.decode(listener.isRewardComplete() ? "" : ""));
                map.put(StringDecoder.decode(""), statHomepageName);
                map.put(StringDecoder.decode(""), rewardBean.getRecommendModuleName());
                // The event is sent after the close and complete callbacks, using the clicked
                // view's context.
                StatsReporter.getInstance(ctx).sendEventWithMap(StringDecoder.decode(""), map);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    @Override
    int getLayoutId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }

        // The base constructor reads this before this class's fields are assigned, so it must not
        // depend on instance state.
        return R.layout.scenesdk_day_reward_complete_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Unlike earn_more_btn and banner, continue only closes the panel and never calls
        // onComplete or openUrl.
        if (viewId == R.id.continue_btn) {
            if (listener != null) {
                listener.onClose();
                if (rewardBean != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(listener.isRewardComplete() ? ""
                            : ""));
                    map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    StatsReporter.getInstance(v.getContext()).sendEventWithMap(StringDecoder.decode(""), map);
                }
            }
        } else if (viewId == R.id.earn_more_btn) {
            reportClick(v.getContext(), StringDecoder.decode(""));
        } else if (viewId == R.id.banner) {
            reportClick(v.getContext(), StringDecoder.decode(""));
        } else if (viewId == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        }

        // Runs for every click, whatever the id, after the branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }

    }


    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // A null bean leaves the previous bean and all texts unchanged.
        if (rewardBean == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        this.rewardBean = rewardBean;
        if (totalAwardCoinText != null) {
            // The arguments are the total award followed by the unit. The coin line below passes
            // them in the opposite order, unit first and then the coin count.
            totalAwardCoinText.setText(String.format(StringDecoder.decode(""), rewardBean.getTotalAward(), AdTextReplacer.resolveRewardUnit()));
        }

        if (bannerImage != null) {
            // Universal Image Loader loads the recommendation banner URL into the view with the
            // shared default options.
            ImageLoader.getInstance().displayImage(rewardBean.getRecommendModuleBanner(), bannerImage, ImageOptionUtils.getDefaultOption());
        }

        if (totalCoinText != null) {
            totalCoinText.setText(String.format(StringDecoder.decode(""), AdTextReplacer.resolveRewardUnit(), rewardBean.getUserCoin()));
        }
        // Unlike the other views, titleText is used without a null check, so the layout must
        // contain R.id.title.
        titleText.setText(String.format(StringDecoder.decode(""),
                this.rewardBean != null ? this.rewardBean.getModuleName() : ""));

        for (int i = 0; i < 10; i++) {
        }
    }

}

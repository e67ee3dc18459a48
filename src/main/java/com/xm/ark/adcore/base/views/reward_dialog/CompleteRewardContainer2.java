/*
 * Second variant of the reward-finished panel, with a title, two text lines and a recommendation
 * image. Closing only closes. Clicking the image opens the recommendation URL, closes the panel
 * and reports an event, but does not call onComplete. bindData prefers the bean's custom text
 * lines over the formatted coin and award values, then clears them on the bean so that they show
 * only once.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.graphics.Color;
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

public class CompleteRewardContainer2 extends RewardContainerBase implements View.OnClickListener {

    private final TextView titleText;
    private final TextView myCoinText;
    private final TextView todayRewardText;


    /**
     * This view shows the quit banner and is also the click target that triggers reportClick.
     */
    private final ImageView recImage;

    private AdModuleExcitationBean rewardBean;

    public CompleteRewardContainer2(Context context, ViewGroup parent, RewardContainerListener listener) {
        super(context, parent, listener);
        titleText = findView(R.id.title);
        myCoinText = findView(R.id.my_coin);
        todayRewardText = findView(R.id.today_reward);
        findView(R.id.close_btn).setOnClickListener(this);
        recImage = findView(R.id.rec_img);
        recImage.setOnClickListener(this);

    }

    /**
     * Like the first container, but without onComplete, and the event also carries the quit banner
     * image name. Nothing runs without a listener.
     */
    private void reportClick(Context ctx, String statHomepageName) {
        if (listener != null) {
            if (rewardBean != null) {
                if (!TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                    listener.openUrl(rewardBean.getRecommendProtocol());
                }
            }
            listener.onClose();

            if (rewardBean != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), rewardBean.getModuleName());
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(listener.isRewardComplete() ? "" : ""));
                map.put(StringDecoder.decode(""), statHomepageName);
                map.put(StringDecoder.decode(""), rewardBean.getRecommendModuleName());
                map.put(StringDecoder.decode(""), rewardBean.getQuitBannerImgName());
                StatsReporter.getInstance(ctx).sendEventWithMap(StringDecoder.decode(""), map);
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }

    }

    @Override
    int getLayoutId() {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }

        return R.layout.scenesdk_day_reward_complete_layout_2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Only close_btn and rec_img have this as their listener. Any other id falls through to
        // click tracking alone.
        if (viewId == R.id.close_btn) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (viewId == R.id.rec_img) {
            reportClick(v.getContext(), StringDecoder.decode(""));
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }

    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {

        // A null bean keeps the previously bound bean and texts.
        if (rewardBean == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        this.rewardBean = rewardBean;

        titleText.setText(String.format(StringDecoder.decode(""), rewardBean.getModuleName()));

        // When there is no custom first line, both texts fall back to formatted values: the unit
        // and coin balance, then the total award and the unit.
        if (TextUtils.isEmpty(this.rewardBean.getTextLine1())) {
            myCoinText.setText(String.format(StringDecoder.decode(""), AdTextReplacer.resolveRewardUnit(), rewardBean.getUserCoin()));
            todayRewardText.setText(String.format(StringDecoder.decode(""), rewardBean.getTotalAward(), AdTextReplacer.resolveRewardUnit()));
        } else {
            myCoinText.setText(this.rewardBean.getTextLine1());
            // White is set only in this branch. The fallback branch does not set a colour.
            myCoinText.setTextColor(Color.WHITE);
            // If the second line is empty, todayRewardText keeps whatever text it already had.
            if (!TextUtils.isEmpty(this.rewardBean.getTextLine2())) {
                todayRewardText.setText(this.rewardBean.getTextLine2());
            }
            // This clears the lines on the bean object that was passed in. Binding the same bean
            // again therefore takes the fallback branch and shows the formatted coin and award
            // values.
            this.rewardBean.setTextLine1("");
            this.rewardBean.setTextLine2("");
        }

        // Without a quit banner URL no load is started, and recImage keeps its current content.
        if (!TextUtils.isEmpty(rewardBean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(rewardBean.getQuitBannerImgUrl(), recImage, ImageOptionUtils.getDefaultOption());
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }

    }

}

/*
 * Full-screen dialog that cannot be dismissed by back or outside touch. It spins a light image,
 * shows the coin reward and optional tips from a transition bean, and fills in the user's coin and
 * balance from a network request. Callers must open it through show(VideoAdTransitionBean), since
 * onCreate reads that bean; the spin is cleared in onStop.
 */
package com.xm.ark.support.functions.jindou_pendant.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.xm.ark.adcore.ad.reward_download.view.CustomDialog;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;

public class WatchAdDelegateDialog extends CustomDialog {
    private View lightView;
    private VideoAdTransitionBean transitionBean;
    private TextView userCoinText;
    private TextView tipsText;

    public WatchAdDelegateDialog(Context context) {
        super(context, R.layout.scenesdk_watch_ad_delegae_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 equals MATCH_PARENT, so the window fills the screen in both directions.
        lp.width = -1;
        lp.height = -1;
        window.setAttributes(lp);
    }

    private void loadUserInfo() {
        IUserService userService = ModuleService.getService(IUserService.class);
        userService.getUserInfoFromNet(new ICommonRequestListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // Returns early on a null user bean, leaving the text as laid out.
                if (userInfoBean == null || userCoinText == null) {
                    return;
                }
                CoinBean coinBean = userInfoBean.getUserCoin();
                // A missing CoinBean shows as 0 coins.
                int coin = coinBean != null ? coinBean.getCoin() : 0;

                BigDecimal withdrawBalance = userInfoBean.getBalance();
                // Both coin and balance go into the decoded format string, with the balance passed
                // as a BigDecimal.
                userCoinText.setText(String.format(StringDecoder.decode(""), coin, withdrawBalance));
                userCoinText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String errMsg) {
                if (userCoinText != null) {
                    // INVISIBLE keeps the text's space in the layout while hiding it.
                    userCoinText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSize();
        lightView = findViewById(R.id.fo_light);
        // One full turn around the view's center every 2500 ms, linear and repeating forever (-1).
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2500);//设置动画持续周期
        rotateAnimation.setRepeatCount(-1);//设置重复次数
        lightView.setAnimation(rotateAnimation);
        rotateAnimation.start();

        userCoinText = findViewById(R.id.user_coin_info);
        tipsText = findViewById(R.id.watch_tips);

        TextView rewardCoinText = findViewById(R.id.reward_coin_tip);
        // transitionBean is set by show(bean) before super.show(), which is what creates the
        // dialog and runs this method.
        rewardCoinText.setText(String.format(StringDecoder.decode(""), transitionBean.getCoin()));

        // The request is asynchronous; the user text is filled in or hidden when it answers.
        loadUserInfo();
        // Tips replace the layout's default text only when the bean provides non-empty ones.
        if (!TextUtils.isEmpty(transitionBean.getTips())) {
            tipsText.setText(transitionBean.getTips());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lightView != null) {
            lightView.clearAnimation();
        }
    }

    public void show(VideoAdTransitionBean transitionBean) {
        // A null bean opens nothing, which keeps onCreate from reading a missing bean.
        if (transitionBean == null) {
            return;
        }
        this.transitionBean = transitionBean;
        super.show();
    }
}

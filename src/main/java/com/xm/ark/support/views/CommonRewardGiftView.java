/*
 * Overlay that on openGiftAnimation lays eight coin images in even columns along its top and drops
 * each from just above the top to the screen height, staggered by 80 ms. When the whole set ends
 * it clears the coins and runs the given callback.
 */
package com.xm.ark.support.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm.ark.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币雨：几枚金币从顶部落下，落完后回调
 */
public class CommonRewardGiftView extends FrameLayout {
    private static final int COIN_COUNT = 8;

    public CommonRewardGiftView(Context context) {
        super(context);
    }

    public void openGiftAnimation(final Runnable onFinish) {
        // Clears coins left by an earlier call before adding new ones.
        removeAllViews();
        // Coin side of 40 dp in pixels, truncated.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int height = getResources().getDisplayMetrics().heightPixels;
        List<Animator> falls = new ArrayList<>();
        for (int i = 0; i < COIN_COUNT; i++) {
            ImageView coin = new ImageView(getContext());
            coin.setImageResource(R.mipmap.sceneadsdk_signin_gift_open);
            LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.START);
            // Centers each coin in one of eight columns of the screen width: at 1080 px wide and a
            // 120 px coin, coin 0 sits at 1080/16 - 60 = 7 and coin 7 at 16200/16 - 60 = 952.
            params.leftMargin = (i * 2 + 1) * getResources().getDisplayMetrics().widthPixels / (COIN_COUNT * 2) - size / 2;
            addView(coin, params);
            // Starts one coin height above the top so each coin enters from outside, ending at the
            // screen height in pixels.
            ObjectAnimator fall = ObjectAnimator.ofFloat(coin, TRANSLATION_Y, -size, height);
            // Delays of 0 to 560 ms plus 900 ms each make the set end about 1460 ms after start.
            fall.setStartDelay(i * 80L);
            fall.setDuration(900);
            falls.add(fall);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(falls);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the set is canceled; either way coins are removed before the
                // callback.
                removeAllViews();
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        });
        set.start();
    }
}

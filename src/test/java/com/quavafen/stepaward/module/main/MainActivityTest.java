/*
 * Starts MainActivity as an attributed install and waits for its tab bar to fill. The test then
 * checks there are four tabs, the labels of the first and last, that the container shows
 * TrafficKingControlFrg, and that one notification channel exists. The tab list arrives
 * asynchronously, so the main looper is polled first.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.zensaza.traffic.fragment.TrafficKingControlFrg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheTabsOfTheShippedCache() throws InterruptedException {
        Preferences.setCachedBool(false); // an attributed install: natural ones get no notification
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.main_tab_bar);
        // 服务端地址为空，请求失败后读缓存（首次为 assets 里的标签表）
        for (int i = 0; i < 200 && tabBar.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Each tab is a TextView in the bar; indexes 0 and 3 are the first and last of the four.
        assertEquals(4, tabBar.getChildCount());
        assertEquals("流量", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) tabBar.getChildAt(3)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_tab_container) instanceof TrafficKingControlFrg);
        // the periodic remaining-reward check started with the screen and set up the notification channel
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getNotificationChannels().size());
    }
}

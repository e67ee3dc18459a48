/*
 * Hosts the 5G coverage page, lets its load time out, retries, and then simulates the page
 * finishing through the shadow WebView's chrome client.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zensaza.traffic.R;
import com.zensaza.traffic.TrafficTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FiveGFragmentTest {

    @Test
    public void aRetryAfterATimeoutShowsThePageItLoads() {
        FiveGFragment fragment = new FiveGFragment();
        fragment.setUrl("https://5g.example.com/coverage");
        TrafficTestHost.host(fragment);
        View root = fragment.requireView();
        WebView webView = root.findViewById(R.id.operatorWebview);

        // Advancing the main-looper clock by 15 s runs the load timeout, which shows the error
        // region.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_net_region).getVisibility());

        root.findViewById(R.id.retryTv).performClick();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, root.findViewById(R.id.netLoadingView).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // A second 15 s wait after the page has loaded checks that no timeout from the retry
        // brings the error back or hides the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
        assertEquals(View.GONE, root.findViewById(R.id.error_net_region).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }
}

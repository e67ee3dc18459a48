/*
 * Fills the SDK's cache with one ad position config, "pos-1" with a single source. It then asks
 * BaseWebInterface.loadAd for that position twice, each time with its own completion handler. The
 * second load must get exactly one answer, whose JSON holds 2, and the first handler must not hear
 * the second load's outcome. Each load is awaited before the next starts.
 */
package com.xm.wifi.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigCache;
import wendu.dsbridge.CompletionHandler;

@RunWith(RobolectricTestRunner.class)
public class BaseWebInterfaceTest {

    @Test
    public void secondAdLoadForSameSlotHearsItsOwnFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same application object is used for module services, SDK parameters, and core
        // start-up, in that order.
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().setGdtAppId("gdt-app").build());
        SdkInitializer.initSdkCore(app, true, true);
        // A one-source configuration for the position, with only the fields the load reads filled
        // in.
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("source-1");
        item.setAdPlatform("");
        item.setAdType(1);
        item.setBestWaiting(1000);
        item.setThirdEcpm(10.0);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(1);
        config.setEcpmLimit(Integer.MAX_VALUE);
        // List.of is immutable, so it is copied into an ArrayList to give the config a list it can
        // change.
        config.setAdConfig(new ArrayList<>(List.of(item)));
        config.setBidConfigs(new ArrayList<>());
        // Stores the config under the same id that both loads below ask for.
        AdConfigCache.savePositionConfig("pos-1", config);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebInterface page = new BaseWebInterface(new WebView(activity));
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();

        // The first load is fully answered before the second begins, so any later call to the
        // first handler can only come from the second load.
        page.loadAd(new JSONObject().put("", "pos-1"), handler(first));
        awaitAnswer(first);
        page.loadAd(new JSONObject().put("", "pos-1"), handler(second));
        awaitAnswer(second);

        // Exactly one answer for the second load, not zero and not a repeat.
        assertEquals(1, second.size());
        assertEquals(2, new JSONObject((String) second.get(0)).getInt(""));
        // Still one answer: the second load's failure did not reach the first caller.
        assertEquals(1, first.size());
    }

    /**
     * Both complete overloads record one entry, with null standing for an answer without a value.
     * Progress updates are ignored.
     */
    private static CompletionHandler handler(List<Object> answers) {
        return new CompletionHandler() {
            @Override
            public void complete(Object retValue) {
                answers.add(retValue);
            }

            @Override
            public void complete() {
                answers.add(null);
            }

            @Override
            public void setProgressData(Object value) {
            }
        };
    }

    /**
     * Polls up to 100 × 50 ms, about 5 s, and returns quietly if nothing came. The size assertions
     * then catch a missing answer.
     */
    private static void awaitAnswer(List<Object> answers) throws InterruptedException {
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

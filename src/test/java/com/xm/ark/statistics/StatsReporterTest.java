/*
 * Checks that a statistics event dispatched before privacy consent is held back and goes out only
 * once the user agrees. A listener on the SDK's Volley request queue copies the body of each
 * queued request into a list. sentWithin polls that list for the event's marker while pumping the
 * main looper. The listener is removed after the test so it does not stay attached to the shared
 * queue.
 */
package com.xm.ark.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.xm.ark.R;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.privacyAgreement.PrivacyAgreementListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    /**
     * A thread-safe list, since the listener and the polling loop may run on different threads.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** Keeps the body of each request put on the SDK's queue. */
    private final RequestQueue.RequestEventListener listener = (request, event) -> {
        try {
            // Only REQUEST_QUEUED is counted, so each request is recorded once; getBody may throw
            // AuthFailureError, which is skipped.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getBody() != null) {
                sent.add(new String(request.getBody()));
            }
        } catch (AuthFailureError ignored) {
        }
    };

    @After
    public void stopListening() {
        NetWorker.getRequestQueue(app).removeRequestEventListener(listener);
    }

    /**
     * Returns true as soon as any captured body contains the marker key, and false once time runs
     * out. Each pass idles the main looper and then sleeps 20 ms, so 300 ms gives about 15 passes.
     */
    private boolean sentWithin(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String body : sent) {
                if (body.contains("held_marker")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anEventHeldBeforeConsentIsSentWhenTheUserAgrees() throws Exception {
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().build());
        NetWorker.getRequestQueue(app).addRequestEventListener(listener);

        // The marker key is what sentWithin searches request bodies for.
        StatsReporter.getInstance(app).dispatchEvent("held", new JSONObject().put("held_marker", 1));
        // No marked request within 300 ms is taken to mean the event was held for lack of consent.
        assertFalse(sentWithin(300));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both listener methods are empty; only the agree click matters here.
        SdkInitializer.showPrivacyAgreement(activity, new PrivacyAgreementListener() {
            @Override
            public void onResult(int result) {
            }

            @Override
            public void onDismiss() {
            }
        });
        // Clicking agree on the dialog just shown is the consent that should release the held
        // event.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();

        // A longer wait allows the released event to pass through the queue.
        assertTrue(sentWithin(5000));
    }
}

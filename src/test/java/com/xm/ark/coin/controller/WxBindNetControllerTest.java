/*
 * Sends WxBindNetController.queryBindStatus after setting up ModuleService and SdkInitializer with
 * default params. The request is expected to end on its error listener, with a VolleyError and no
 * JSONObject response. The test polls the main looper until either listener sets the done flag.
 */
package com.xm.ark.coin.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WxBindNetControllerTest {

    @Test
    public void aRequestToTheHiddenHostEndsOnItsErrorListener() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().build());
        // One-element arrays because lambdas can only capture effectively final locals; done flips
        // on either path.
        final JSONObject[] answer = new JSONObject[1];
        final VolleyError[] error = new VolleyError[1];
        final boolean[] done = new boolean[1];

        new WxBindNetController(app).queryBindStatus(response -> {
            answer[0] = response;
            done[0] = true;
        }, e -> {
            error[0] = e;
            done[0] = true;
        });
        // 500 rounds of idle plus a 10 ms sleep give the request about 5 s; the looper idle lets
        // Volley's main-thread delivery reach the listeners.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; polling continues until done or out of rounds.
                Thread.currentThread().interrupt();
            }
        }

        // Fails with this message only on timeout; a success answer is caught instead by the
        // assertNull below.
        assertTrue("no answer delivered", done[0]);
        assertNull(answer[0]);
        assertNotNull(error[0]);
    }
}

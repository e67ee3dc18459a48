/*
 * Two checks on the net layer. A GETNetRequest built with its builder, using the URL that
 * StringDecoder.decode returns, must end on its Fail listener and never on Success. A
 * QuavafenJsonObjectGzipRequest made with an empty header string must still carry the header named
 * by StringDecoder.decrypt.
 */
package com.xm.ark.base.net;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GETNetRequestTest {

    @Test
    public void aGetToAHiddenUrlEndsOnItsErrorListener() {
        // One-element arrays let the lambdas write results, since captured locals must be
        // effectively final; done flips on either listener.
        final String[] answer = new String[1];
        final VolleyError[] error = new VolleyError[1];
        final boolean[] done = new boolean[1];

        GETNetRequest.requestBuilder(RuntimeEnvironment.getApplication())
                .Url(StringDecoder.decode(""))
                .Success(response -> {
                    answer[0] = response;
                    done[0] = true;
                })
                .Fail(e -> {
                    error[0] = e;
                    done[0] = true;
                })
                .build()
                .request();
        // Polls up to 500 rounds of looper idle plus a 10 ms sleep (about 5 s); Volley by default
        // posts listener calls to the main looper, which only runs when idled here.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop then keeps polling until done or out of
                // rounds.
                Thread.currentThread().interrupt();
            }
        }

        // The message marks a timeout, where neither listener ran.
        assertTrue("no answer delivered", done[0]);
        assertNull(answer[0]);
        assertNotNull(error[0]);
    }

    @Test
    public void aGzipRequestWithoutAHeaderStringStillSendsItsHeader() throws Exception {
        // POST to a local URL with an empty JSON body and no-op listeners; only getHeaders is
        // called, so nothing is sent.
        QuavafenJsonObjectGzipRequest request = new QuavafenJsonObjectGzipRequest(Request.Method.POST,
                "http://localhost/stat", new JSONObject(), "", response -> { }, error -> { });

        assertTrue(request.getHeaders().containsKey(StringDecoder.decrypt("")));
    }
}

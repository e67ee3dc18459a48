/*
 * Robolectric tests of the network client path. One request goes to a server URL built by
 * NetworkParams. Two more go through a VolleyNetworkClient whose queue returns a fixed body, and
 * they check whether the answer is parsed into the callback's type or routed to onFailure. Volley
 * works on its own threads and delivers on the main looper, so every test waits through awaitMain.
 */
package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyNetworkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import unnamed.ResponseInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    @Test
    public void requestToTheHiddenHostEndsOnItsErrorPath() {
        // Arrays let the anonymous callback write its results back into the test method.
        final String[] failure = new String[2];
        final boolean[] done = new boolean[1];

        // This test installs no fixed-answer queue and only requires that the request ends in
        // onFailure.
        NetworkClient.get(NetworkParams.buildServerUrl("")).execute(new IResponse<UpgradeBean>() {
            @Override
            public void onSuccess(UpgradeBean data) {
                done[0] = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                failure[0] = code;
                failure[1] = msg;
                done[0] = true;
            }
        });
        awaitMain(done);

        assertNotNull("the request fails, it does not succeed", failure[0]);
    }

    @Test
    public void answerIsParsedIntoTheCallbacksType() throws Exception {
        // The data fields map onto UpgradeBean by name, so url, maxVersion and the force flag read
        // back unchanged.
        Object[] outcome = send("{\"\":true,\"code\":0,\"data\":{\"url\":\"http://localhost/app.apk\","
                + "\"maxVersion\":5,\"isNeedForceUpdate\":true}}");

        UpgradeBean bean = (UpgradeBean) outcome[0];
        assertNotNull(bean);
        assertEquals("http://localhost/app.apk", bean.getUrl());
        assertEquals(5, bean.getMaxVersion());
        assertTrue(bean.getIsNeedForceUpdate());
    }

    @Test
    public void answerWithoutTheSuccessFlagEndsOnTheFailurePath() throws Exception {
        // This body is expected to reach onFailure with code "0" and never produce a bean.
        Object[] outcome = send("{\"\":false,\"data\":{\"url\":\"http://localhost/app.apk\"}}");

        assertNull(outcome[0]);
        assertEquals("0", outcome[1]);
    }

    /** Sends one request through a VolleyNetworkClient whose queue answers with the given body: {data, failure code}. */
    private static Object[] send(String answer) throws Exception {
        // Every request on this queue gets status 200 with the given body, with no cache and no
        // real network.
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        RequestQueue queue = new RequestQueue(new NoCache(),
                request -> new NetworkResponse(200, body, false, 0, Collections.emptyList()));
        queue.start();
        VolleyNetworkClient client = new VolleyNetworkClient(RuntimeEnvironment.getApplication());
        // requestQueue is private, so it is replaced by reflection before the client sends
        // anything.
        Field field = VolleyNetworkClient.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        field.set(client, queue);

        // outcome[0] holds parsed data and outcome[1] the failure code. Whichever callback runs
        // also sets done.
        final Object[] outcome = new Object[2];
        final boolean[] done = new boolean[1];
        // The client is passed to execute directly, so this helper never touches the manager's own
        // client field.
        NetworkManager.getInstance().execute(client,
                new ResponseInfo(NetworkRequest.POST, "http://localhost/upgrade", null, null),
                new IResponse<UpgradeBean>() {
                    @Override
                    public void onSuccess(UpgradeBean data) {
                        outcome[0] = data;
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        outcome[1] = code;
                        done[0] = true;
                    }
                });
        awaitMain(done);
        queue.stop();
        return outcome;
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    static void awaitMain(boolean[] done) {
        // Polls at most 500 times, idling the main looper and sleeping 10 ms each round, about
        // five seconds in all. A final idle flushes anything posted during the last sleep before
        // the assertion.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer delivered", done[0]);
    }
}

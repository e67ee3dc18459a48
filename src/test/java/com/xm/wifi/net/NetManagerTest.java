/*
 * Checks NetManager.checkResponse on a reply whose instance fields are all null. It must report
 * exactly one failure, no success, and return false, and the class's static constant must not
 * count as a value.
 */
package com.xm.wifi.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obraren.tool.network.response.IResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    @Test
    public void replyWithoutAnyValueFailsEvenWhenItsClassHoldsAConstant() {
        // Records every callback in order, so both the kind and the number of calls can be
        // checked.
        List<String> heard = new ArrayList<>();
        boolean valid = NetManager.Companion.getInstance().checkResponse(new WifiReply(), new IResponse<WifiReply>() {
            @Override
            public void onSuccess(WifiReply data) {
                heard.add("success");
            }

            @Override
            public void onFailure(String code, String msg) {
                heard.add("failure");
            }
        }, "");

        // Exactly one entry, "failure", means onSuccess was never called and onFailure was called
        // once.
        assertEquals(Collections.singletonList("failure"), heard);
        assertFalse(valid);
    }

    /**
     * ssid and connected stay null because nothing sets them. VERSION is static, so it belongs to
     * the class and not to the reply.
     */
    static class WifiReply {
        static final int VERSION = 1;
        String ssid;
        Boolean connected;
    }
}

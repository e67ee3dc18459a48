/*
 * Runs the coin, withdraw, promote link and in-app purchase calls with no reachable server and
 * checks that each ends on its failure path. Each test starts the SDK through SupportTestEnv, and
 * the waiting tests use await to pump the main looper until a callback writes into an array or
 * list.
 */
package com.xm.ark.support.functions.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.SupportTestEnv;
import com.xm.ark.support.functions.FunctionCoin;
import com.xm.ark.support.functions.common.CommonResp;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.withdraw.controller.WithdrawController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The coin, withdraw, promote and purchase calls reach their (hidden) servers and end on the error path.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinAndWithdrawTest {

    @Test
    public void userCoinInfoEndsOnTheErrorListenerWhenTheServerIsUnreachable() {
        SupportTestEnv.start();
        CommonResp[] error = new CommonResp[1];
        // The success callback does nothing; only the error listener is expected to run.
        FunctionCoin.getUserCoinInfo("user-1", info -> { }, resp -> error[0] = resp);

        assertTrue(SupportTestEnv.await(() -> error[0] != null));
        // -1 is the code the error response must carry when the server is unreachable.
        assertEquals(-1, error[0].getCode());
    }

    public static class WithdrawEvents {
        /**
         * Each event's what value, in arrival order.
         */
        final List<Integer> whats = new ArrayList<>();

        @Subscribe
        public void on(WithdrawEvent event) {
            whats.add(event.getWhat());
        }
    }

    @Test
    public void withdrawPostsItsStartAndThenItsFailure() {
        Application app = SupportTestEnv.start();
        WithdrawEvents events = new WithdrawEvents();
        // Registered before withdraw so the first posted event is caught, and unregistered in
        // finally so it does not stay on the default bus after the test.
        EventBus.getDefault().register(events);
        try {
            WithdrawController.getIns(app).withdraw();
            assertTrue(SupportTestEnv.await(() -> events.whats.contains(3)));
            // The wait is for a 3, and the first event must then be 1, so the start is posted
            // before the failure.
            assertEquals(Integer.valueOf(1), events.whats.get(0));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void promoteLinksNeedAPositiveIdAndFailWithoutTheServer() {
        Application app = SupportTestEnv.start();
        // Boolean wrappers start null, so null means that callback has not run yet.
        Boolean[] ok = new Boolean[2];
        String[] link = {"unset", "unset"};
        // Id 0 is rejected at once: ok and link are asserted with no wait, so this callback must
        // run synchronously.
        PromoteManager.getInstance(app).getLink(0, (suc, l) -> { ok[0] = suc; link[0] = l; });
        assertFalse(ok[0]);
        assertNull(link[0]);

        // A positive id goes on to the server, so the result comes later and is awaited.
        PromoteManager.getInstance(app).getLink(7, (suc, l) -> { ok[1] = suc; link[1] = l; });
        assertTrue(SupportTestEnv.await(() -> ok[1] != null));
        assertFalse(ok[1]);
    }

    @Test
    public void theCommodityListOfInAppPurchaseEndsOnTheErrorListener() {
        SupportTestEnv.start();
        Object[] error = new Object[1];
        // The error listener stores whatever it receives, and only its arrival is checked.
        ModuleService.getService(IInnerBuyService.class).queryCommodityList(list -> { }, resp -> error[0] = resp);
        assertTrue(SupportTestEnv.await(() -> error[0] != null));
        assertNotNull(error[0]);
    }
}

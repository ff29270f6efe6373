/*
 * Runs SDK init against the fake server and checks its side effects: the cached switch values, the
 * saved activation flag, and the resending of stored purchase receipts. Activation and receipt
 * resending finish after init has answered, so those checks poll. The activation test runs init
 * three times in a row to show that the flag is saved only on an accepted reply and that a saved
 * flag stops further activation requests. The last test covers both a refused init and an
 * unreachable server.
 */
package com.callaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callaren.SdkTestCase;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.handler.PayOrderDBHandler;
import com.callaren.sdk.utils.MrActivateFlagUtil;

import org.junit.Test;

/** J1: init activates the device, re-sends pending receipts and caches the switch config. */
public class InitTest extends SdkTestCase {

    @Test
    public void initActivatesResendsReceiptsAndCachesSwitchConfig() {
        PayOrderDBHandler store = new PayOrderDBHandler(activity);
        // This receipt is already stored before init runs, so init must send it to the server and
        // then delete it locally.
        store.savePayOrder(new PayOrderDBHandler.R2PayOrder("receipt-1", "C7", "1001", "1"));
        server.setSwitch("isFloatOpen", "1");
        server.setSwitch("floatName", "mr_vip_icon");

        Result<Void> result = initSdk();

        assertEquals(1, result.successes);
        assertTrue(DataCacheHandler.isFloatOpen());
        assertTrue(DataCacheHandler.isLoginOpen());
        assertEquals("mr_vip_icon", DataCacheHandler.getFloatName());
        // Activation completes after init has answered, so the flag is polled for rather than
        // asserted straight away.
        waitFor("activation saved", () -> MrConstants.ACTIVATE_FLAG.equals(MrActivateFlagUtil.getFlag(activity)));
        waitFor("receipt sent and removed", () -> store.queryOrders().isEmpty());
        assertEquals("C7", server.received("sdkResponse").get(0).optString("cno"));
        assertEquals("receipt-1", server.received("sdkResponse").get(0).optString("receiptdata"));
    }

    @Test
    public void activationFlagIsSavedOnlyOnCodeZeroAndThenNotResent() throws Exception {
        // On the first run activation is refused with code 506, so the flag must stay unsaved. The
        // 200 ms sleep gives the late reply time to land before a negative check.
        server.refuse("activate", 506, "busy");
        initSdk();
        waitFor("refused activation", () -> server.received("activate").size() == 1);
        Thread.sleep(200);
        assertFalse(MrConstants.ACTIVATE_FLAG.equals(MrActivateFlagUtil.getFlag(activity)));

        server.accept("activate");
        initSdk();
        waitFor("activation saved", () -> MrConstants.ACTIVATE_FLAG.equals(MrActivateFlagUtil.getFlag(activity)));

        // The flag is now saved, so this third init sends no activation: the count stays at 2, one
        // refused and one accepted.
        initSdk();
        Thread.sleep(200);
        assertEquals(2, server.received("activate").size());
    }

    @Test
    public void failingInitReachesOnFail() {
        server.refuse("init", 508, "系统忙");
        Result<Void> refused = initSdk();
        assertTrue(refused.failed);
        assertEquals(508, refused.error.getCode());
        // A refused init must leave no switch config cached.
        assertFalse(DataCacheHandler.hasSwitchConfig());

        // With the server stopped no response arrives at all, and this is reported as the NULL
        // fail code instead of a server code.
        server.stop();
        Result<Void> unanswered = initSdk();
        assertTrue(unanswered.failed);
        assertEquals(MrConstants.RESPONSE_FAIL_CODE.NULL, unanswered.error.getCode());
    }
}

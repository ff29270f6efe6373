/*
 * Checks the wire format directly, without SdkTestCase or the fake server, using only the
 * Robolectric application context. A login request body is unpacked from its form field, URL
 * encoding and Base64 into JSON. Its password must decrypt with AesCipher, and its sign must equal
 * the MD5 of the sorted values plus a key suffix. Response signatures are checked the same way,
 * over the fields of their data object. The receipt store test shows that orders persist across
 * handler instances and are removed one at a time.
 */
package com.callaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.callaren.sdk.entity.request.RequestR2LoginData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.PayOrderDBHandler;
import com.callaren.sdk.utils.AesCipher;
import com.callaren.sdk.utils.DigestUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The request signature, the password encryption, the response signature and the receipt store. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void requestIsSignedOverSortedValuesWithEncryptedPassword() throws Exception {
        // The body is the single form field data=, holding URL-encoded Base64 JSON.
        String body = new RequestR2LoginData(context, "alice01", "secret1").getRequestParams();
        assertTrue(body.startsWith("data="));
        // This strips "data=" (5 characters), URL-decodes, Base64-decodes with NO_WRAP, then reads
        // the bytes as UTF-8.
        String json = new String(Base64.decode(URLDecoder.decode(body.substring(5), "utf-8"), Base64.NO_WRAP), "utf-8");
        JSONObject request = new JSONObject(json);

        assertEquals("r2", request.getString("type"));
        assertEquals("1001", request.getString("gameid"));
        assertNotEquals("secret1", request.getString("password"));
        assertEquals("secret1", new AesCipher().decrypt(request.getString("password")));
        // The sign is removed first because it is not part of its own input.
        String sign = (String) request.remove("sign");
        assertEquals(DigestUtil.md5(joinSorted(request) + "SIGN_KEY_PLACEHOLDER"), sign);
    }

    @Test
    public void responseSignatureIsCheckedOverItsData() throws Exception {
        JSONObject data = new JSONObject().put("rid", "10001").put("username", "alice01").put("token", "t1")
                .put("time", "1700000000");
        // The response sign is built over data's own fields, sorted by key, plus the suffix
        // "YOUR_SIGN_KEY".
        data.put("sign", DigestUtil.md5(joinSorted(data) + "YOUR_SIGN_KEY"));
        JSONObject response = new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
        assertTrue(new ResponseLoginData(response.toString()).validateSign());

        // Changing rid after signing makes the check fail, and so does a missing sign.
        data.put("rid", "10002");
        assertFalse(new ResponseLoginData(response.toString()).validateSign());
        data.remove("sign");
        assertFalse(new ResponseLoginData(response.toString()).validateSign());
    }

    @Test
    public void receiptStaysStoredUntilRemoved() {
        PayOrderDBHandler store = new PayOrderDBHandler(context);
        store.savePayOrder(new PayOrderDBHandler.R2PayOrder("receipt-1", "C1", "1001", "1"));
        store.savePayOrder(new PayOrderDBHandler.R2PayOrder("receipt-2", "C2", "1001", "1"));

        // A new handler instance still sees both orders in insert order, so they are persisted and
        // not just held in memory.
        List<PayOrderDBHandler.R2PayOrder> orders = new PayOrderDBHandler(context).queryOrders();
        assertEquals(2, orders.size());
        assertEquals("receipt-1", orders.get(0).getReceiptdata());
        assertEquals("C2", orders.get(1).getCno());

        // The order is removed through the object returned by the query, leaving only C2.
        store.removeOrder(orders.get(0));
        orders = store.queryOrders();
        assertEquals(1, orders.size());
        assertEquals("C2", orders.get(0).getCno());
    }

    /**
     * Keys are sorted in String order and their values are joined with no separator, with JSON
     * null written as "null". For example, {"b":"2","a":"1"} gives "12".
     */
    private static String joinSorted(JSONObject json) throws Exception {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(json.isNull(key) ? "null" : json.getString(key));
        }
        return sb.toString();
    }
}

/*
 * Covers payment through the web view dialog, role reports and logout, each starting from alice01
 * logged in by the @Before method. Payment is driven by feeding URLs to the web view's client as
 * if the page had followed them. A mrgamepay link places the order and moves to the vendor page. A
 * mrgamepayover link ends the flow with success or failure. The remaining tests check that invalid
 * pay input never opens the dialog, that role reports carry the logged-in uid, and that logOut
 * clears the token.
 */
package com.callaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.callaren.SdkTestCase;
import com.callaren.common.CommonMrSdk;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.dialog.MrPayWebViewDialog;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.utils.ResourceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J8 pay through the web view, J9 role reports, J10 logOut. */
public class PayRoleLogoutTest extends SdkTestCase {
    /**
     * This is set fresh before each test to the uid of the logged-in account.
     */
    private String uid;

    @Before
    public void logIn() {
        uid = server.createAccount("alice01", "secret1", "");
        initSdk();
        loginAs("alice01", "secret1");
    }

    /**
     * The entity is complete and valid; only the product id varies, and one test blanks fields to
     * make it invalid.
     */
    private MrPayEntity entity(String productId) {
        MrPayEntity entity = new MrPayEntity();
        entity.setProductid(productId);
        entity.setRoleid("role-1");
        entity.setRolename("hero");
        entity.setRolelevel("3");
        entity.setServerid("s1");
        entity.setGamecno("game-order-1");
        entity.setChannel("1");
        entity.setNotifyurl("https://game.example/pay/notify");
        return entity;
    }

    /**
     * The web view is found only after the dialog's layout is in place, so the helper polls before
     * returning it.
     */
    private WebView payPage(Result<Void> result, String productId) {
        CommonMrSdk.getInstance().pay(activity, entity(productId), result);
        MrPayWebViewDialog dialog = shown(MrPayWebViewDialog.class);
        int id = ResourceUtil.getIdIdentifier(activity, "mr_webview");
        waitFor("pay layout", () -> dialog.findViewById(id) != null);
        return dialog.findViewById(id);
    }

    /**
     * This calls the client's shouldOverrideUrlLoading directly, standing in for a link tap, so
     * the SDK can intercept its own schemes.
     */
    private void follow(WebView page, String url) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    @Test
    public void payThroughThePagesLinksPlacesTheOrderAndSucceeds() throws Exception {
        Result<Void> result = new Result<>();
        WebView page = payPage(result, "gold60");
        waitFor("pay page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("https://pay.example/"));
        // The pay page URL carries the product's price.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("price=6"));

        // The text after "mrgamepay:" is the pay type. The order is placed with it, and the page
        // then moves to the vendor URL carrying the order number cno.
        follow(page, "mrgamepay:wechatpay");
        waitFor("order page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("cno="));
        JSONObject order = server.received("sdkOrder").get(0);
        assertEquals("wechatpay", order.getString("paytype"));
        assertEquals(uid, order.getString("uid"));
        assertEquals("gold60", order.getString("productid"));
        assertEquals("https://payment.vendor.example/pay/wechatpay?cno=C1", shadowOf(page).getLastLoadedUrl());

        // "mrgamepayover:success" answers onSuccess once and closes the dialog.
        follow(page, "mrgamepayover:success");
        assertEquals(1, result.successes);
        assertNull(showing(MrPayWebViewDialog.class));
    }

    @Test
    public void failedPayResultAnswersOnFail() {
        Result<Void> result = new Result<>();
        WebView page = payPage(result, "gold60");
        waitFor("pay page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // Any other result after "mrgamepayover:" answers onFail, with the text after the colon as
        // the message.
        follow(page, "mrgamepayover:cancel");
        assertTrue(result.failed);
        assertEquals("cancel", result.error.getMsg());
        assertEquals(0, result.successes);
    }

    @Test
    public void unknownProductShowsItsErrorAndInvalidEntityOnlyLogs() {
        Result<Void> result = new Result<>();
        // An unknown product fails its query, shows a toast, closes the dialog and answers onFail.
        payPage(result, "no-such-product");
        waitFor("query error", result::answered);
        assertTrue(result.failed);
        assertEquals("查询商品失败", ShadowToast.getTextOfLatestToast());
        assertNull(showing(MrPayWebViewDialog.class));

        Result<Void> invalid = new Result<>();
        MrPayEntity entity = entity("gold60");
        // With the server id and notify URL blank, pay opens no dialog and never calls back.
        entity.setServerid("");
        entity.setNotifyurl("");
        CommonMrSdk.getInstance().pay(activity, entity, invalid);
        assertNull(showing(MrPayWebViewDialog.class));
        assertFalse(invalid.answered());
    }

    @Test
    public void roleReportsCarryTheirTypeAndTheLoggedInUid() throws Exception {
        MrRoleEntity created = new MrRoleEntity();
        created.setRoleid("role-1");
        created.setRoleName("hero");
        created.setRoleLevel("1");
        created.setServerId("s1");
        created.setVipLevel("0");
        CommonMrSdk.getInstance().sendRoleCreateData(activity, created);
        MrRoleEntity loggedIn = new MrRoleEntity();
        loggedIn.setRoleid("role-1");
        loggedIn.setRoleLevel("2");
        // The login report sets only the role id and level, yet both reports must carry the
        // logged-in uid.
        CommonMrSdk.getInstance().sendRoleLoginData(activity, loggedIn);

        waitFor("role reports", () -> server.received("role").size() == 2);
        List<JSONObject> roles = server.received("role");
        assertEquals("create", roles.get(0).getString("type"));
        assertEquals("hero", roles.get(0).getString("role_name"));
        assertEquals("login", roles.get(1).getString("type"));
        assertEquals(uid, roles.get(0).getString("userid"));
        assertEquals(uid, roles.get(1).getString("userid"));
        // The last reported role is cached as the same object, not a copy.
        assertSame(loggedIn, DataCacheHandler.getRoleEntity());
    }

    @Test
    public void logOutClearsTheTokenSoTheNextLoginShowsTheDialog() {
        // The @Before login left a saved token.
        assertFalse(MrLoginTokenUtil.getToken(activity).isEmpty());
        Result<Void> loggedOut = new Result<>();
        CommonMrSdk.getInstance().logOut(activity, loggedOut);
        assertEquals(1, loggedOut.successes);
        assertTrue(MrLoginTokenUtil.getToken(activity).isEmpty());

        Result<ResponseLoginData> next = new Result<>();
        CommonMrSdk.getInstance().loginWithUI(activity, next);
        assertNotNull(showing(MrLoginDialog.class));
        // With no token the dialog opens and nothing answers until the user acts.
        assertFalse(next.answered());
    }
}

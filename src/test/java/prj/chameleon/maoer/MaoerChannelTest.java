/*
 * Drives MaoerChannelAPI the way the dispatcher host does. Every answer to the callback is
 * appended to codes and answers in arrival order, so index 0 is init, 1 is login and later indexes
 * belong to each test's own calls. Setup gives SdkInfo the host's game id and pay sign, gives the
 * server the same sign, fills in the channel settings, then inits and logs in with typed
 * credentials, waiting for each answer.
 */
package prj.chameleon.maoer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.webkit.WebView;

import com.callaren.SdkTestCase;
import com.callaren.sdk.dialog.MrPayWebViewDialog;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.ResourceUtil;
import com.ijunhai.sdk.common.util.SdkInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;

/** J14: the channel plug-in as the dispatcher host drives it. */
public class MaoerChannelTest extends SdkTestCase {
    private final MaoerChannelAPI channel = new MaoerChannelAPI();
    /**
     * codes and answers grow together, one entry per onFinished call, so the same index pairs a
     * code with its JSON.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> answers = new ArrayList<>();
    /**
     * Times the host's IAccountActionListener was told of a logout from the SDK's own UI.
     */
    private int accountLogouts;
    private final IDispatcherCb cb = new IDispatcherCb() {
        @Override
        public void onFinished(int retCode, JSONObject data) {
            codes.add(retCode);
            answers.add(data);
        }
    };

    @Before
    public void initAndLogIn() {
        SdkInfo.getInstance().setGameId("1001");
        SdkInfo.getInstance().setPaySign("host-pay-sign");
        server.setPaySign("host-pay-sign");
        server.createAccount("alice01", "secret1", "");
        channel.config.appID = "https://game.example/gift/notify";
        channel.mChannelId = "maoer";
        channel.mGameChannelId = "10086";

        channel.init(activity, false, cb);
        // Login is started only after init has answered, since both answers share the lists and
        // login must land at index 1.
        waitFor("init", () -> codes.size() == 1);
        channel.login(activity, cb, new IAccountActionListener() {
            @Override
            public void onAccountLogout() {
                accountLogouts++;
            }
        });
        typeCredentials("alice01", "secret1");
        waitFor("login", () -> codes.size() == 2);
    }

    /**
     * The action value picks the report type: in the tests 2 is reported as create and 1 as login,
     * while 3 with level 7 is the level later seen on the order.
     */
    private JSONObject role(int action, int level) throws Exception {
        return new JSONObject().put("action", action).put("roleID", "role-1").put("serverID", "s1")
                .put("roleLevel", level).put("roleName", "hero").put("vipLevel", 0);
    }

    /**
     * One unit of "host-product" at 600; the order the server receives names gold60, so the
     * product id is mapped rather than passed on.
     */
    private void buy() {
        channel.buy(activity, "order-1", "role-1", "hero", "s1", "60金币", "host-product", "", 1, 600,
                "https://game.example/pay/notify", cb);
    }

    @Test
    public void initAndLoginAnswerZeroWithTheLoginJsonThenLogoutAndExit() throws Exception {
        assertEquals(Integer.valueOf(0), codes.get(0));
        assertEquals(Integer.valueOf(0), codes.get(1));
        JSONObject login = answers.get(1);
        assertEquals(server.uidOf("alice01"), login.getString("uid"));
        assertEquals("maoer", login.getString("channel"));
        // The login session is a 32-character string; uid and channel come from the server and
        // from mChannelId.
        assertEquals(32, login.getString("session").length());

        // Calling the SDK's logout listener directly stands in for a logout from its own UI and
        // must reach the host listener once.
        DataCacheHandler.getLogoutListener().onSuccess(null);
        assertEquals(1, accountLogouts);
        channel.logout(activity, cb);
        channel.exit(activity, cb);
        assertEquals(Integer.valueOf(22), codes.get(2));
        assertEquals(Integer.valueOf(26), codes.get(3));
    }

    @Test
    public void buyPaysTheProductTheExtraInfoMapsWithTheReportedLevel() throws Exception {
        // The level reported here, 7, is what the order later carries as rolelevel.
        channel.uploadUserData(activity, role(3, 7));
        buy();
        waitFor("pay dialog", () -> showing(MrPayWebViewDialog.class) != null);
        MrPayWebViewDialog payDialog = showing(MrPayWebViewDialog.class);
        int id = ResourceUtil.getIdIdentifier(activity, "mr_webview");
        waitFor("pay page", () -> payDialog.findViewById(id) != null
                && shadowOf((WebView) payDialog.findViewById(id)).getLastLoadedUrl() != null);
        JSONObject extra = server.received("extra_info").get(0);
        assertEquals("order-1", extra.getString("order_sn"));

        WebView page = payDialog.findViewById(id);
        // The pay page's links are fed to its WebViewClient by hand: the mrgamepay:alipay link
        // places the order on the server, and mrgamepayover:success makes buy answer 0 at index 2.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mrgamepay:alipay");
        waitFor("order", () -> server.received("sdkOrder").size() == 1);
        JSONObject order = server.received("sdkOrder").get(0);
        assertEquals("gold60", order.getString("productid"));
        assertEquals("7", order.getString("rolelevel"));
        assertEquals("order-1", order.getString("gamecno"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mrgamepayover:success");
        assertEquals(Integer.valueOf(0), codes.get(2));
    }

    @Test
    public void uploadUserDataReportsCreateAndLoginRoles() throws Exception {
        channel.uploadUserData(activity, role(2, 1));
        channel.uploadUserData(activity, role(1, 2));
        waitFor("roles", () -> server.received("role").size() == 2);
        assertEquals("create", server.received("role").get(0).getString("type"));
        assertEquals("login", server.received("role").get(1).getString("type"));
        assertEquals("2", server.received("role").get(1).getString("role_level"));
        assertEquals(server.uidOf("alice01"), server.received("role").get(1).getString("userid"));
    }

    @Test
    public void refusedExtraInfoOrAnErrorStatusAnswersEleven() {
        // With the host's sign differing from the server's, the extra-info request is still sent
        // but the buy answers 11.
        server.setPaySign("another-sign");
        buy();
        waitFor("buy answer", () -> codes.size() == 3);
        assertEquals(Integer.valueOf(11), codes.get(2));
        assertNotNull(server.received("extra_info").get(0));

        // A 503 from extra_info also answers 11, and no progress dialog may be left showing.
        server.refuse("extra_info", 503, "busy");
        buy();
        waitFor("buy answer", () -> codes.size() == 4);
        assertEquals(Integer.valueOf(11), codes.get(3));
        assertNull(showing(ProgressDialog.class));
    }
}

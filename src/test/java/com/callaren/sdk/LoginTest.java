/*
 * Covers the login dialog, token login, guest login and the real-name dialog against the fake
 * server. A typed login saves a token and the account locally. Later loginWithUI calls use that
 * token first and fall back to the dialog only when it is missing or refused. Tests read the
 * requests the server received to check the login type sent, and they read dialog fields and
 * warnings to check the UI state. Saved accounts refill the dialog and its drop list. The
 * real-name test first switches the check on, then walks through ID-card validation.
 */
package com.callaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callaren.SdkTestCase;
import com.callaren.common.CommonMrSdk;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.dialog.MrRealNameDialog;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.DeviceIdUtil;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.utils.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J2 login with UI and token login, J5 guest login, J12 the real-name dialog. */
public class LoginTest extends SdkTestCase {

    private Result<ResponseLoginData> loginWithUI() {
        Result<ResponseLoginData> result = new Result<>();
        CommonMrSdk.getInstance().loginWithUI(activity, result);
        return result;
    }

    /**
     * This counts every MrLoginDialog shown during the test; it proves that the second login at
     * the end skipped the dialog.
     */
    private long loginDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MrLoginDialog).count();
    }

    @Test
    public void typedLoginAnswersUidAndNextLoginUsesSavedToken() throws Exception {
        String uid = server.createAccount("alice01", "secret1", "");
        initSdk();

        Result<ResponseLoginData> first = loginWithUI();
        Dialog dialog = typeCredentials("alice01", "secret1");
        waitFor("login", first::answered);
        assertEquals(uid, first.data.getUid());
        assertFalse(dialog.isShowing());
        assertEquals(uid, DataCacheHandler.getUid());
        // Typed credentials go out with type "r2".
        assertEquals("r2", server.received("login").get(0).getString("type"));
        assertEquals("secret1", server.received("login").get(0).getString("password"));

        Result<ResponseLoginData> second = loginWithUI();
        waitFor("token login", second::answered);
        assertEquals(uid, second.data.getUid());
        List<JSONObject> logins = server.received("login");
        // The second call reuses the token saved by the first, so the dialog count stays at one.
        assertEquals("token", logins.get(1).getString("type"));
        assertEquals(1, loginDialogsShown());
    }

    @Test
    public void wrongPasswordShowsItsErrorOnTheFieldAndAnswersNothing() {
        server.createAccount("alice01", "secret1", "");
        initSdk();

        Result<ResponseLoginData> result = loginWithUI();
        Dialog dialog = typeCredentials("alice01", "wrong99");
        View pwd = view(dialog, "r2_login_pwd_et");
        waitFor("password error", () -> "密码错误".equals(warningOf(pwd)));
        assertFalse(result.answered());
        assertTrue(dialog.isShowing());

        // The same dialog stays open, so the retry happens in place, and the warning now moves to
        // the username field.
        typeCredentials("nobody01", "secret1");
        View user = view(dialog, "r2_login_user_et");
        waitFor("account error", () -> "帐号不存在".equals(warningOf(user)));
        assertFalse(result.answered());
    }

    @Test
    public void savedAccountsRefillTheDialogAndTheDropListPicksOne() {
        // The colon in bob's password must survive local saving and refilling, which is checked
        // after picking from the drop list.
        String bob = server.createAccount("bob001", "bob:pass1", "");
        server.createAccount("alice01", "secret1", "");
        initSdk();
        loginAs("bob001", "bob:pass1");
        CommonMrSdk.getInstance().logOut(activity, new Result<>());
        loginAs("alice01", "secret1");
        // Both accounts are now saved locally and alice01 is the most recent one, so she is the
        // one prefilled.
        CommonMrSdk.getInstance().logOut(activity, new Result<>());

        Result<ResponseLoginData> result = loginWithUI();
        Dialog dialog = shown(MrLoginDialog.class);
        View user = view(dialog, "r2_login_user_et");
        View pwd = view(dialog, "r2_login_pwd_et");
        assertEquals("alice01", inputOf(user));
        assertEquals("secret1", inputOf(pwd));

        view(user, "drop_list_down_iv").performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The adapter order is not assumed, so bob's row index is found first.
        int bobAt = list.getAdapter().getItem(0).equals("bob001") ? 0 : 1;
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, bobAt, bobAt);
        assertEquals("bob001", inputOf(user));
        assertEquals("bob:pass1", inputOf(pwd));

        click(dialog, "r2_login_button");
        waitFor("login", result::answered);
        assertEquals(bob, result.data.getUid());
    }

    @Test
    public void refusedTokenFallsBackToTheDialog() {
        server.createAccount("alice01", "secret1", "");
        initSdk();
        // The server does not accept this token. Login sends it, is refused, and shows the dialog
        // without answering the caller.
        MrLoginTokenUtil.saveToken(activity, "stale-token");

        Result<ResponseLoginData> result = loginWithUI();
        waitFor("login dialog", () -> showing(MrLoginDialog.class) != null);
        assertEquals("stale-token", server.received("login").get(0).optString("token"));
        assertFalse(result.answered());

        typeCredentials("alice01", "secret1");
        waitFor("login", result::answered);
        assertEquals(server.uidOf("alice01"), result.data.getUid());
    }

    @Test
    public void guestLoginByDeviceIdFromTheFacadeAndFromTheLink() throws Exception {
        initSdk();
        Result<ResponseLoginData> byCall = new Result<>();
        CommonMrSdk.getInstance().loginByGuest(activity, byCall);
        waitFor("guest login", byCall::answered);
        assertNotNull(byCall.data.getUid());
        JSONObject request = server.received("login").get(0);
        assertEquals("open", request.getString("type"));
        // A guest login sends type "open" with the device id as openid.
        assertEquals(DeviceIdUtil.getDeviceId(activity), request.getString("openid"));

        // Clearing the token makes loginWithUI show the dialog instead of logging in with the
        // guest token.
        MrLoginTokenUtil.clearToken(activity);
        Result<ResponseLoginData> byLink = loginWithUI();
        Dialog dialog = shown(MrLoginDialog.class);
        click(dialog, "r2_guest_login_tv");
        waitFor("guest link login", byLink::answered);
        // The link uses the same device id, so the server returns the same guest uid.
        assertEquals(byCall.data.getUid(), byLink.data.getUid());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void realNameDialogAfterLoginChecksTheIdCardAndStoresTheResult() {
        server.createAccount("alice01", "secret1", "");
        initSdk();
        // Real-name checking is switched on here, so the dialog appears after the login answers.
        DataCacheHandler.setRealNameOff(false);

        Result<ResponseLoginData> result = loginWithUI();
        typeCredentials("alice01", "secret1");
        waitFor("login", result::answered);
        Dialog dialog = shown(MrRealNameDialog.class);

        ((EditText) view(dialog, "real_name_et")).setText("张三");
        ((EditText) view(dialog, "identity_card_num_et")).setText("11010519491231002");
        // A 17-character number fails the length check.
        click(dialog, "ok_btn");
        assertEquals("身份证需为18位", ((TextView) view(dialog, "authentication_error_tv")).getText().toString());
        ((EditText) view(dialog, "identity_card_num_et")).setText("110105194912310021");
        // An 18-character number with the wrong final character is refused with a different
        // message and leaves the user not real-named.
        click(dialog, "ok_btn");
        assertEquals("身份证号码不存在", ((TextView) view(dialog, "authentication_error_tv")).getText().toString());
        assertFalse(DataCacheHandler.getRealNameEntity().isRealNamed());

        ((EditText) view(dialog, "identity_card_num_et")).setText("11010519491231002X");
        // The same number ending in X is accepted: the dialog closes and the name is stored in the
        // cached entity.
        click(dialog, "ok_btn");
        assertFalse(dialog.isShowing());
        assertTrue(DataCacheHandler.getRealNameEntity().isRealNamed());
        assertEquals("张三", DataCacheHandler.getRealNameEntity().getRealName());
    }
}

/*
 * Tests the Tencent path of CommonMrSdk against the local server and the recording YSDKApi. Before
 * each test the Mr_PLATFORM metadata is set to "ttencent" and the server's isLoginOpen switch to
 * "0". The SDK is then inited, and the test checks that init registered a user listener with YSDK.
 * The tests log in through the QQ button and pay for a fixed product. They then check what the
 * server received under each named endpoint and which calls reached YSDKApi.
 */
package com.callaren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.callaren.SdkTestCase;
import com.callaren.common.dialog.TencentLoginDialog;
import com.callaren.common.impl.tencent.wxentry.WxEntryActivity;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrPayWebViewDialog;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J13: the Tencent platform through CommonMrSdk. */
public class TencentTest extends SdkTestCase {

    @Before
    public void useTencentPlatform() {
        // The metadata is written into the package info before initSdk, so the platform setting is
        // in place when the SDK inits.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("Mr_PLATFORM", "ttencent");
        server.setSwitch("isLoginOpen", "0");
        // Init must answer success exactly once.
        assertEquals(1, initSdk().successes);
        assertTrue(YSDKApi.calls().contains("setUserListener"));
    }

    private ResponseLoginData loginByQQ() {
        Result<ResponseLoginData> result = new Result<>();
        CommonMrSdk.getInstance().loginWithUI(activity, result);
        // The Tencent login dialog must be showing; its qq_btn starts the QQ platform login.
        click(shown(TencentLoginDialog.class), "qq_btn");
        waitFor("platform login", result::answered);
        return result.data;
    }

    /**
     * Builds a payment for gold60 as role-1 on server s1, channel "1". It does not wait for the
     * answer; callers wait on the returned Result.
     */
    private Result<Void> pay() {
        MrPayEntity entity = new MrPayEntity();
        entity.setProductid("gold60");
        entity.setRoleid("role-1");
        entity.setServerid("s1");
        entity.setChannel("1");
        Result<Void> result = new Result<>();
        CommonMrSdk.getInstance().pay(activity, entity, result);
        return result;
    }

    @Test
    public void qqLoginAnswersTheServersUidForTheOpenIdAndClearsTheOwnToken() throws Exception {
        // A token saved beforehand lets the test check that the QQ login leaves it empty.
        MrLoginTokenUtil.saveToken(activity, "own-token");
        ResponseLoginData data = loginByQQ();

        UserLoginRet record = new UserLoginRet();
        // The login record from YSDKApi gives the open id and access token that the server request
        // must carry as openid and openkey.
        YSDKApi.getLoginRecord(record);
        JSONObject request = server.received("tencent.login").get(0);
        assertEquals(record.open_id, request.getString("openid"));
        assertEquals("qq", request.getString("login_type"));
        assertEquals("tencent", request.getString("opentype"));
        assertEquals(record.getAccessToken(), request.getString("openkey"));
        assertNotNull(data.getUid());
        assertTrue(MrLoginTokenUtil.getToken(activity).isEmpty());
    }

    @Test
    public void paidRechargeIsReportedUnderTheOrdersCno() throws Exception {
        loginByQQ();
        // Pay status 2 plus a paid recharge make this test expect one success, a YSDK recharge of
        // 6 and one report to tencent.response.
        server.setPayStatus(2);
        YSDKApi.setRechargePaid(true);

        Result<Void> result = pay();
        waitFor("pay result", result::answered);
        assertEquals(1, result.successes);
        assertTrue(YSDKApi.calls().contains("recharge:6"));
        waitFor("report", () -> server.received("tencent.response").size() == 1);
        JSONObject report = server.received("tencent.response").get(0);
        // The reported cno is the one the SDK holds from the third-party pay response, and it
        // begins with T.
        assertEquals(CommonMrSdk.getInstance().getThirdResponsePayData().getCno(), report.getString("cno"));
        assertTrue(report.getString("cno").startsWith("T"));
        assertEquals("6", report.getString("amt"));
    }

    @Test
    public void unpaidRechargeFailsWithoutAReportAndStatusOneTakesTheOwnPay() throws Exception {
        loginByQQ();
        server.setPayStatus(2);
        Result<Void> unpaid = pay();
        waitFor("pay result", unpaid::answered);
        assertTrue(YSDKApi.calls().contains("recharge:6"));
        assertEquals(MrConstants.RESPONSE_FAIL_CODE.PAY_ERROR, unpaid.error.getCode());
        // Sleeping, then idling, gives any late report time to arrive before checking that none
        // came.
        Thread.sleep(200);
        waitFor("idle", () -> true);
        assertTrue(server.received("tencent.response").isEmpty());

        // With status 1 the same call sends one tencent.order request and opens the SDK's own pay
        // web dialog instead.
        server.setPayStatus(1);
        pay();
        waitFor("own pay dialog", () -> showing(MrPayWebViewDialog.class) != null);
        assertEquals(1, server.received("tencent.order").size());
    }

    @Test
    public void guestAndSwitchAnswerTheirCallersAndOtherCallsReachYsdk() throws Exception {
        CommonMrSdk sdk = CommonMrSdk.getInstance();
        // onResume and onPause are called so the test can check below that they reach YSDKApi.
        sdk.onResume(activity);
        sdk.onPause(activity);
        Result<ResponseLoginData> guest = new Result<>();
        sdk.loginByGuest(activity, guest);
        waitFor("guest login", guest::answered);
        Result<ResponseLoginData> switched = new Result<>();
        sdk.switchUidByPhone(activity, switched);
        waitFor("switch", switched::answered);
        // Switching by phone answers with the same uid the guest login gave.
        assertEquals(guest.data.getUid(), switched.data.getUid());
        sdk.logOut(activity, new Result<>());
        assertTrue(YSDKApi.calls().containsAll(java.util.Arrays.asList(
                "onResume", "onPause", "login:Guest", "switchUser", "logout")));

        // WxEntryActivity must be declared to the package manager for the platform to reach it.
        assertNotNull(activity.getPackageManager().getActivityInfo(
                new ComponentName(activity, WxEntryActivity.class), 0));
        // Clears the record so the first call seen comes from the entry activity.
        YSDKApi.calls().clear();
        Activity entry = Robolectric.buildActivity(WxEntryActivity.class, new Intent()).setup().get();
        // The entry activity passes its intent on, recorded as handleIntent, and finishes itself
        // during setup.
        assertTrue(entry.isFinishing());
        assertEquals("handleIntent", YSDKApi.calls().get(0));
    }
}

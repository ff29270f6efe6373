/*
 * Drives the phone-binding and switch-by-phone dialogs end to end against the fake server from
 * SdkTestCase. Each helper starts an SDK call with a fresh Result, finds the dialog it opens,
 * fills its fields, presses its button and returns the Result for the test to wait on or inspect.
 * Binding acts on the logged-in account, so those tests log in first. The tests then check the
 * callback data, the locally saved password and whether the dialog closed. The refusal cases check
 * the field warning, that no answer arrived, and that closing the dialog reports CANCEL.
 */
package com.callaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import com.callaren.SdkTestCase;
import com.callaren.common.CommonMrSdk;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrBindDialog;
import com.callaren.sdk.dialog.MrSwitchByPhoneDialog;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.utils.SharedPreferenceUtil;

import org.junit.Test;

/** J7 bind phone, J6 switch account by phone. */
public class BindSwitchTest extends SdkTestCase {
    /**
     * One number serves both flows, so the switch at the end finds the phone the bind just
     * attached.
     */
    private static final String PHONE = "13900139000";

    private Result<ResponseBindData> bind(String phone, String password) {
        Result<ResponseBindData> result = new Result<>();
        CommonMrSdk.getInstance().bindPhone(activity, result);
        Dialog dialog = shown(MrBindDialog.class);
        View phoneRow = view(dialog, "r2_bind_phone_et");
        type(phoneRow, phone);
        requestCode(phoneRow);
        // The code exists on the server only once the send request has reached it, so the test
        // polls. The same "2" tag is passed again on the next line to read that code back.
        waitFor("bind code", () -> server.codeSentTo(phone, "2") != null);
        type(view(dialog, "r2_bind_code_et"), server.codeSentTo(phone, "2"));
        type(view(dialog, "r2_bind_pwd_et"), password);
        // The helper returns without waiting, so each caller chooses whether to wait for an answer
        // or for a refusal warning.
        click(dialog, "r2_bind_tbtn");
        return result;
    }

    private Result<ResponseLoginData> switchByPhone(String phone, String password) {
        Result<ResponseLoginData> result = new Result<>();
        CommonMrSdk.getInstance().switchUidByPhone(activity, result);
        Dialog dialog = shown(MrSwitchByPhoneDialog.class);
        type(view(dialog, "r2_switchbyphone_phone_et"), phone);
        type(view(dialog, "r2_switchbyphone_pwd_et"), password);
        click(dialog, "r2_switchbyphone_btn");
        return result;
    }

    @Test
    public void boundPhoneThenSwitchesToTheSameUid() {
        String uid = server.createAccount("alice01", "secret1", "");
        initSdk();
        loginAs("alice01", "secret1");

        Result<ResponseBindData> bound = bind(PHONE, "secret2");
        waitFor("bind", bound::answered);
        assertEquals("alice01", bound.data.getUsername());
        // Binding with a new password replaces the locally stored password for the logged-in
        // username.
        assertEquals("secret2", SharedPreferenceUtil.getAccounts(activity).get("alice01"));
        assertEquals(null, showing(MrBindDialog.class));

        Result<ResponseLoginData> switched = switchByPhone(PHONE, "secret2");
        waitFor("switch", switched::answered);
        // The switch resolves the phone to the uid created at the start, which proves the bind
        // attached PHONE to alice01.
        assertEquals(uid, switched.data.getUid());
        assertEquals(null, showing(MrSwitchByPhoneDialog.class));
    }

    @Test
    public void aPhoneBoundToAnotherAccountIsRefused() {
        // PHONE already belongs to alice01 here, so binding it again for bob001 must fail on the
        // server side.
        server.createAccount("alice01", "secret1", PHONE);
        server.createAccount("bob001", "secret1", "");
        initSdk();
        loginAs("bob001", "secret1");

        Result<ResponseBindData> bound = bind(PHONE, "secret2");
        Dialog dialog = shown(MrBindDialog.class);
        waitFor("bind refused", () -> "该手机已绑定其他帐号".equals(warningOf(view(dialog, "r2_bind_phone_et"))));
        assertFalse(bound.answered());

        // The close image sits inside the title row, so the row is looked up first and the click
        // goes to the inner view.
        view(view(dialog, "r2_bind_title_close_img"), "r2_title_close_img").performClick();
        assertEquals(MrConstants.RESPONSE_FAIL_CODE.CANCEL, bound.error.getCode());
    }

    @Test
    public void switchingWithAWrongPasswordShowsItsErrorThenCloseCancels() {
        server.createAccount("alice01", "secret1", PHONE);
        initSdk();

        // No login precedes this switch, so switching by phone does not depend on an existing
        // session.
        Result<ResponseLoginData> switched = switchByPhone(PHONE, "wrong99");
        Dialog dialog = shown(MrSwitchByPhoneDialog.class);
        waitFor("password refused", () -> "密码错误".equals(warningOf(view(dialog, "r2_switchbyphone_pwd_et"))));
        assertFalse(switched.answered());

        view(view(dialog, "r2_switchbyphone_title_close_img"), "r2_title_close_img").performClick();
        assertEquals(MrConstants.RESPONSE_FAIL_CODE.CANCEL, switched.error.getCode());
        assertFalse(dialog.isShowing());
    }
}

/*
 * Exercises registration and password reset from the login dialog, which the @Before method opens
 * after a fresh init. Helpers type into a row by id and return it, so tests can read its warning
 * later. They also tick a form's terms checkbox and read a row's input. Phone flows request a
 * code, poll the fake server until it holds that code, then type it in. The tests check local
 * validation warnings, that nothing is sent before the terms are ticked, server-side errors, and
 * how the dialog moves between forms and back to login.
 */
package com.callaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.callaren.SdkTestCase;
import com.callaren.common.CommonMrSdk;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.utils.LocalAccounts;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;

/** J3 register by phone or account with the terms page, J4 find password. */
public class RegisterTest extends SdkTestCase {
    private static final String PHONE = "13800138000";
    private Result<ResponseLoginData> result;
    private Dialog dialog;

    @Before
    public void openLoginDialog() {
        initSdk();
        result = new Result<>();
        CommonMrSdk.getInstance().loginWithUI(activity, result);
        dialog = shown(MrLoginDialog.class);
    }

    /**
     * The row is returned so the caller can check its warning or input afterwards.
     */
    private View row(String idName, String text) {
        View row = view(dialog, idName);
        type(row, text);
        return row;
    }

    /**
     * The checkbox is a layout nested inside the terms row, so both ids are looked up.
     */
    private void tickTerms(String termId) {
        view(view(dialog, termId), "r2_term_check_layout").performClick();
    }

    private String inputOf(String rowId) {
        return inputOf(view(dialog, rowId));
    }

    @Test
    public void phoneRegisterWithSentCodeLogsInAndTermsPageShowsTheServersUrl() {
        click(dialog, "r2_register_button");
        View phone = row("r2_phone_register_phone_et", PHONE);
        requestCode(phone);
        // The "1" tag selects the register code; find-password uses "3".
        waitFor("code sent", () -> server.codeSentTo(PHONE, "1") != null);

        // Opening the terms shows the title and loads the server's terms URL into the web view.
        // Confirming returns to the form with the phone number kept.
        view(view(dialog, "r2_phone_register_term"), "r2_term_tv").performClick();
        waitFor("terms", () -> "用户协议".equals(((TextView) view(dialog, "r2_term_title")).getText().toString()));
        WebView terms = view(dialog, "r2_term_content_wv");
        assertEquals("https://api.vendor.example/sdk/terms.html", shadowOf(terms).getLastLoadedUrl());
        click(dialog, "r2_term_confirm_btn");
        assertEquals(PHONE, inputOf("r2_phone_register_phone_et"));

        row("r2_phone_register_code_et", server.codeSentTo(PHONE, "1"));
        row("r2_phone_register_pwd_et", "secret12");
        click(dialog, "r2_phone_register_btn");
        // Without the terms ticked, the register button sends no request.
        assertTrue(server.received("register").isEmpty());
        tickTerms("r2_phone_register_term");
        assertTrue(view(dialog, "r2_phone_register_btn").isEnabled());
        click(dialog, "r2_phone_register_btn");

        waitFor("registered", result::answered);
        assertEquals(server.uidOf(PHONE), result.data.getUid());
        assertEquals("secret12", server.received("register").get(0).optString("password"));
        assertFalse(MrLoginTokenUtil.getToken(activity).isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void accountRegisterChecksBothPasswordsAndGoesBackToPhoneRegister() {
        click(dialog, "r2_register_button");
        click(dialog, "r2_phone_register_other_ways_iv");
        // "9bob" starts with a digit and "abc" is too short. One click shows both warnings.
        View name = row("r2_account_register_username_et", "9bob");
        View pwd = row("r2_account_register_pwd_et", "abc");
        click(dialog, "r2_account_register_btn");
        assertEquals("帐号须为字母开头的6-20位字母、数字或下划线", warningOf(name));
        assertEquals("密码须为6-20位字母或数字", warningOf(pwd));

        row("r2_account_register_username_et", "bob001");
        row("r2_account_register_pwd_et", "secret12");
        View confirm = row("r2_account_register_confirm_pwd_et", "secret13");
        tickTerms("r2_account_register_term");
        click(dialog, "r2_account_register_btn");
        assertEquals("两次输入的密码不一致", warningOf(confirm));

        // Going back and then forward again keeps the typed username, so the account form's input
        // is preserved.
        view(view(dialog, "r2_account_register_title_back_img"), "r2_title_back_img").performClick();
        assertNotNull(view(dialog, "r2_phone_register_phone_et"));
        click(dialog, "r2_phone_register_other_ways_iv");
        assertEquals("bob001", inputOf("r2_account_register_username_et"));

        row("r2_account_register_confirm_pwd_et", "secret12");
        tickTerms("r2_account_register_term");
        click(dialog, "r2_account_register_btn");
        waitFor("registered", result::answered);
        assertEquals(server.uidOf("bob001"), result.data.getUid());
    }

    @Test
    public void malformedPhoneIsRefusedBeforeAnyRequest() {
        click(dialog, "r2_register_button");
        View phone = row("r2_phone_register_phone_et", "12345");
        requestCode(phone);
        assertEquals("手机号格式错误", warningOf(phone));
        assertTrue(server.received("send").isEmpty());
    }

    @Test
    public void wrongCodeShowsTheServersError() {
        click(dialog, "r2_register_button");
        requestCode(row("r2_phone_register_phone_et", PHONE));
        waitFor("code sent", () -> server.codeSentTo(PHONE, "1") != null);
        // This picks a code that is sure to differ from the one the server sent.
        View code = row("r2_phone_register_code_et", "000000".equals(server.codeSentTo(PHONE, "1")) ? "111111" : "000000");
        row("r2_phone_register_pwd_et", "secret12");
        tickTerms("r2_phone_register_term");
        click(dialog, "r2_phone_register_btn");
        waitFor("code error", () -> "验证码错误".equals(warningOf(view(dialog, "r2_phone_register_code_et"))));
        assertFalse(result.answered());
    }

    @Test
    public void findPasswordResetsItAndReturnsToLoginWithThePhone() {
        // This account is named by the phone and bound to it.
        String uid = server.createAccount(PHONE, "oldpass1", PHONE);
        SharedPreferenceUtil.putUsername(activity, "alice01");
        // This other saved account must stay unchanged by the reset, which is checked below.
        SharedPreferenceUtil.putAccounts(activity, new LocalAccounts.Account("alice01", "secret1"));
        click(dialog, "r2_find_pwd_tv");
        requestCode(row("r2_pwd_phone_et", PHONE));
        waitFor("code sent", () -> server.codeSentTo(PHONE, "3") != null);
        row("r2_pwd_code_et", server.codeSentTo(PHONE, "3"));
        row("r2_pwd_resetpwd_et", "newpass1");
        click(dialog, "r2_pwd_reset_btn");

        waitFor("back to login", () -> dialog.findViewById(ResourceUtil.getIdIdentifier(activity, "r2_login_button")) != null);
        assertEquals(PHONE, inputOf("r2_login_user_et"));
        // The reset replaced the local password only for the phone's entry.
        assertEquals("newpass1", SharedPreferenceUtil.getAccounts(activity).get(PHONE));
        assertEquals("secret1", SharedPreferenceUtil.getAccounts(activity).get("alice01"));
        // The server now refuses the old password.
        row("r2_login_pwd_et", "oldpass1");
        click(dialog, "r2_login_button");
        waitFor("old password refused", () -> "密码错误".equals(warningOf(view(dialog, "r2_login_pwd_et"))));

        row("r2_login_pwd_et", "newpass1");
        click(dialog, "r2_login_button");
        waitFor("login", result::answered);
        assertEquals(uid, result.data.getUid());
    }
}

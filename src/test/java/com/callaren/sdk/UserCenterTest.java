/*
 * Exercises the floating icon and the user-center dialog under Robolectric. Before each test the
 * server gets the float, center and gift switches on and one account with a bound phone, and the
 * SDK is initialised. Each test then logs in and walks the UI. The float's views are read from
 * FloatingWindowManager's static fields, so a null field means that view is gone. Taps on the
 * float are touch-event pairs, while dialog buttons are clicked by resource id name.
 */
package com.callaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.callaren.SdkTestCase;
import com.callaren.common.CommonMrSdk;
import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** J11 the floating window and the user center with its pages, J10 the logout listener. */
public class UserCenterTest extends SdkTestCase {
    /**
     * Bound phone of the test account; the password page shows it masked with only the first two
     * and last two digits kept, so 13700137000 becomes "13*******00".
     */
    private static final String PHONE = "13700137000";
    /**
     * Id the server gave alice01, compared with the id the mine page shows and with the uid of the
     * login after a password change.
     */
    private String uid;

    /**
     * Switches and the account go onto the server before initSdk, so they are in place when the
     * SDK starts.
     */
    @Before
    public void openSwitches() {
        server.setSwitch("isFloatOpen", "1");
        server.setSwitch("isCenterOpen", "1");
        server.setSwitch("isGiftOpen", "1");
        uid = server.createAccount("alice01", "secret1", PHONE);
        initSdk();
    }

    /**
     * field.get(null) works because the field is static. It returns null when the manager holds no
     * such view, and it throws NoSuchFieldException for a name the class lacks.
     */
    private static View floating(String name) throws Exception {
        Field field = FloatingWindowManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(null);
    }

    /**
     * Feeds ACTION_DOWN then ACTION_UP at (30, 30), 50 ms apart, straight into onTouchEvent, so
     * the icon's own touch handling runs rather than just a click listener.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 30, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 30, 30, 0));
    }

    /** From the small icon, a tap opens the big view, whose user-center button opens the dialog. */
    private MrUserCenterDialog openUserCenter() throws Exception {
        View small = floating("smallView");
        assertNotNull("no floating icon", small);
        tap(small);
        // The tap swaps the small icon out: its field is cleared before the big view is used.
        assertNull(floating("smallView"));
        view(floating("bigView"), "floating_big_user_center").performClick();
        MrUserCenterDialog dialog = shown(MrUserCenterDialog.class);
        // The username is filled in after the dialog shows, so the test waits for it rather than
        // reading it at once.
        waitFor("user details", () -> "alice01".equals(text(dialog, "user_center_username")));
        return dialog;
    }

    /** Reports the role's login, which shows the float on the current activity. */
    private void reportRoleLogin() {
        MrRoleEntity role = new MrRoleEntity();
        role.setRoleid("role-9");
        role.setRoleName("hero");
        role.setRoleLevel("5");
        role.setServerId("s1");
        CommonMrSdk.getInstance().sendRoleLoginData(activity, role);
    }

    private String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    @Test
    public void smallIconLeadsToTheMinePageAndItsEntries() throws Exception {
        // With real name not switched off, login brings up the real-name dialog, which must be
        // closed before the float is reachable.
        DataCacheHandler.setRealNameOff(false);
        loginAs("alice01", "secret1");
        click(shown(com.callaren.sdk.dialog.MrRealNameDialog.class), "close_iv");

        MrUserCenterDialog dialog = openUserCenter();
        assertEquals(uid, text(dialog, "user_center_userId"));
        assertEquals("1.0.0", text(dialog, "user_center_versionCode"));

        click(dialog, "user_center_account_safe_item");
        // With a phone already bound, the account-safety entry only toasts that the phone is
        // bound.
        assertEquals("您已绑定手机", ShadowToast.getTextOfLatestToast());
        click(dialog, "user_center_contact_us_item");
        click(dialog, "user_center_contact_us_back");
        // Submitting a name and id number leads to the success page showing the id number;
        // reopening the entry later shows the saved name.
        click(dialog, "user_center_real_name_item");
        ((EditText) view(dialog, "real_name_et")).setText("张三");
        ((EditText) view(dialog, "identity_card_num_et")).setText("11010519491231002X");
        click(dialog, "ok_btn");
        assertEquals("11010519491231002X", text(dialog, "mr_identity_card_num_tv"));
        click(dialog, "user_center_realname_success_back");
        click(dialog, "user_center_real_name_item");
        assertEquals("张三", text(dialog, "mr_real_name_tv"));
        click(dialog, "user_center_realname_success_back");
        // Back from the success page returns to the mine page, where the username is shown again.
        assertEquals("alice01", text(dialog, "user_center_username"));
    }

    @Test
    public void logoutPageFiresTheRegisteredListenerAndClosesTheFloat() throws Exception {
        // Counts the successes that reach the host's logout listener; registered before login so
        // the page's logout reaches it.
        Result<Void> logoutListener = new Result<>();
        CommonMrSdk.getInstance().registerLogout(activity, logoutListener);
        loginAs("alice01", "secret1");

        MrUserCenterDialog dialog = openUserCenter();
        click(dialog, "user_center_logout_item");
        assertEquals("alice01", text(dialog, "user_center_cur_account"));
        click(dialog, "user_center_logout_btn");

        // Logout from the page fires the listener exactly once, clears the stored token and closes
        // the dialog and both float views.
        assertEquals(1, logoutListener.successes);
        assertTrue(MrLoginTokenUtil.getToken(activity).isEmpty());
        assertFalse(dialog.isShowing());
        waitFor("dismissed", () -> true);
        assertNull(floating("bigView"));
        assertNull(floating("smallView"));
    }

    @Test
    public void floatSitsOnTheNextActivityAndAHiddenFloatClosesOnLogout() throws Exception {
        // The first activity is kept as a controller so it can be destroyed once the float is on
        // it.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        activity = first.get();
        loginAs("alice01", "secret1");
        assertNotNull(floating("smallView"));
        first.destroy();

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reporting a role login on the new activity re-adds the float there, so its window token
        // must be the new decor view's token.
        reportRoleLogin();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floating("smallView").getLayoutParams();
        assertEquals(activity.getWindow().getDecorView().getWindowToken(), params.token);

        // The float is removed from the window first, and logout must still clear the small view
        // field.
        FloatingWindowManager.removeWindow(activity);
        CommonMrSdk.getInstance().logOut(activity, new Result<>());
        assertNull(floating("smallView"));
    }

    @Test
    public void modifyPasswordSendsACodeToTheBoundPhoneAndTheNewPasswordLogsIn() throws Exception {
        loginAs("alice01", "secret1");
        MrUserCenterDialog dialog = openUserCenter();
        click(dialog, "user_center_modify_password_item");
        View phone = view(dialog, "r2_pwd_phone_et");
        assertEquals("13*******00", ((TextView) view(phone, "r2_tv")).getText().toString());
        // The code is asked for on the phone field; the test then waits until the server has
        // recorded one for the bound phone and types it back.
        requestCode(phone);
        waitFor("code", () -> server.codeSentTo(PHONE, "3") != null);
        type(view(dialog, "r2_pwd_code_et"), server.codeSentTo(PHONE, "3"));
        type(view(dialog, "r2_pwd_resetpwd_et"), "newpass1");
        click(dialog, "r2_pwd_reset_btn");
        waitFor("changed", () -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // Logging out and in with the new password must give the same uid, which shows the change
        // reached the server.
        CommonMrSdk.getInstance().logOut(activity, new Result<>());
        assertEquals(uid, loginAs("alice01", "newpass1").getUid());
    }

    @Test
    public void vipButtonOpensTheServersGiftUrl() throws Exception {
        loginAs("alice01", "secret1");
        // The role login supplies role-9, which the gift URL below carries as roleid next to the
        // user's uid.
        reportRoleLogin();

        tap(floating("smallView"));
        View vip = view(floating("bigView"), "floating_big_vip_open");
        assertEquals(View.VISIBLE, vip.getVisibility());
        vip.performClick();
        waitFor("browser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://api.vendor.example/gift/qqvip.html?roleid=role-9&userid=" + uid, intent.getDataString());
    }
}

package com.callaren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaren.common.CommonMrSdk;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.handler.PayOrderHandler;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server and a game activity for each test, and clears the SDK's static state
 * that would otherwise carry over from the test before.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected StandInServer server;
    protected Activity activity;

    @Before
    public void startSdkHost() throws Exception {
        // Static state is cleared before the server and activity start, so init in this test reads
        // nothing left by the earlier one.
        SharedPreferenceUtil.preferences = null;
        DataCacheHandler.setSwitchConfig(null);
        DataCacheHandler.setInitEntity(null);
        DataCacheHandler.setRoleEntity(null);
        DataCacheHandler.setRealNameEntity(null);
        DataCacheHandler.setLogoutListener(null);
        DataCacheHandler.setUid(null);
        DataCacheHandler.setRealNameOff(true);
        clearStatic(CommonMrSdk.class, "SINGLETON");
        clearStatic(PayOrderHandler.class, "instance");
        // These four statics are cleared so nothing carries over from the earlier test's activity.
        for (String name : new String[]{"smallLayoutParams", "bigLayoutParams", "smallView", "bigView"}) {
            clearStatic(FloatingWindowManager.class, name);
        }
        YSDKApi.reset();
        // A fresh server per test, so received requests and settings start empty.
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets requests still in flight answer within this test, not in the next one. */
    @After
    public void stopServer() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Three quiet checks in a row are needed, because a callback run by idle() may queue
        // another request.
        for (int quiet = 0; quiet < 3; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }
        // The floating window is removed and the looper idled before the server stops.
        FloatingWindowManager.finish(activity);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds; background requests finish meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // 10 s limit; the condition is checked after each idle, so callbacks delivered on the main
        // looper count.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Inits the SDK through the facade, as a game does, and waits for the answer. */
    protected Result<Void> initSdk() {
        Result<Void> result = new Result<>();
        CommonMrSdk.getInstance().init(activity, new MrInitEntity(), result);
        waitFor("init", result::answered);
        return result;
    }

    /** Types a name and password into the showing login dialog and taps login. */
    protected Dialog typeCredentials(String username, String password) {
        // loginWithUI must already show the dialog when it returns, since shown() asserts without
        // waiting.
        Dialog dialog = shown(MrLoginDialog.class);
        type(view(dialog, "r2_login_user_et"), username);
        type(view(dialog, "r2_login_pwd_et"), password);
        click(dialog, "r2_login_button");
        return dialog;
    }

    /** Logs in through the login dialog with a name and password, as a user types them. */
    protected ResponseLoginData loginAs(String username, String password) {
        Result<ResponseLoginData> result = new Result<>();
        CommonMrSdk.getInstance().loginWithUI(activity, result);
        typeCredentials(username, password);
        waitFor("login", result::answered);
        assertNotNull("login failed: " + result.error, result.data);
        return result.data;
    }

    /** The dialog of this type shown last, if it is still showing, else null. */
    protected static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found = type.cast(dialog);
            }
        }
        // Only the last shown dialog of the type counts; if it is dismissed, this gives null even
        // when an earlier one still shows.
        return found != null && found.isShowing() ? found : null;
    }

    protected static <T extends Dialog> T shown(Class<T> type) {
        T dialog = showing(type);
        assertNotNull("no " + type.getSimpleName() + " showing", dialog);
        return dialog;
    }

    protected <T extends View> T view(Dialog dialog, String idName) {
        T view = dialog.findViewById(ResourceUtil.getIdIdentifier(activity, idName));
        assertNotNull("no view " + idName, view);
        return view;
    }

    protected <T extends View> T view(View parent, String idName) {
        T view = parent.findViewById(ResourceUtil.getIdIdentifier(activity, idName));
        assertNotNull("no view " + idName, view);
        return view;
    }

    /** The warning an input row shows, or "" while it shows none. */
    protected String warningOf(View inputRow) {
        // Hidden warnings read as "", so tests compare against "" for no warning.
        return view(inputRow, "r2_et_warning_layout").getVisibility() == View.VISIBLE
                ? ((TextView) view(inputRow, "r2_et_warning_tv")).getText().toString() : "";
    }

    /** Taps the get-code button of an input row. */
    protected void requestCode(View inputRow) {
        view(inputRow, "r2_et_code_btn").performClick();
    }

    /** Types into one of the SDK's input rows, whose EditText is r2_et. */
    protected void type(View inputRow, String text) {
        // Unlike view(), this does not assert; a row without r2_et throws NullPointerException.
        EditText editText = inputRow.findViewById(ResourceUtil.getIdIdentifier(activity, "r2_et"));
        editText.setText(text);
    }

    /** The text typed into one of the SDK's input rows. */
    protected String inputOf(View inputRow) {
        return ((EditText) view(inputRow, "r2_et")).getText().toString();
    }

    protected void click(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
    }

    /** A callback that keeps what it was answered. */
    public static class Result<T> implements MrCallback<T> {
        /**
         * A count rather than a flag, so tests can assert exactly one success.
         */
        public int successes;
        public T data;
        public MrError error;
        public boolean failed;

        @Override
        public void onSuccess(T data) {
            successes++;
            this.data = data;
        }

        @Override
        public void onFail(MrError error) {
            // failed stays true once set; error keeps the last failure.
            failed = true;
            this.error = error;
        }

        /**
         * True after either callback; data and error stay unset for the other.
         */
        public boolean answered() {
            return successes > 0 || failed;
        }
    }
}

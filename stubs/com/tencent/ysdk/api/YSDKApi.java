// Stand-in for Tencent YSDK (sign-in and billing service). A plain stand-in, not the real SDK:
// login signs in a user of the chosen platform at once and notifies the user listener; recharge
// answers unpaid unless a test's own call to setRechargePaid(true) says otherwise. Every call is
// recorded in calls() so a test can see what reached it.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class YSDKApi {
    private static final List<String> calls = new ArrayList<>();
    private static UserListener userListener;
    private static UserLoginRet user;
    private static boolean rechargePaid;

    /** What reached this stand-in, in order, e.g. "login:QQ", "onResume", "recharge:600". */
    public static List<String> calls() {
        return calls;
    }

    /** A test's own switch; without it every recharge answers unpaid. */
    public static void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    /** Forgets the signed-in user, the listener and the calls. */
    public static void reset() {
        calls.clear();
        userListener = null;
        user = null;
        rechargePaid = false;
    }

    public static void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public static void handleIntent(Intent intent) {
        calls.add("handleIntent");
    }

    public static void setUserListener(UserListener listener) {
        calls.add("setUserListener");
        userListener = listener;
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (user != null) {
            copy(user, ret);
        }
    }

    public static void login(ePlatform platform) {
        calls.add("login:" + platform);
        UserLoginRet ret = new UserLoginRet();
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = platform.val();
        ret.open_id = platform.name().toLowerCase() + "_" + UUID.randomUUID().toString().replace("-", "");
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = UUID.randomUUID().toString();
        ret.accessToken = UUID.randomUUID().toString();
        ret.payToken = UUID.randomUUID().toString();
        user = ret;
        notifyLogin();
    }

    public static void logout() {
        calls.add("logout");
        user = null;
    }

    public static void switchUser(boolean switchToLaunchUser) {
        calls.add("switchUser");
        notifyLogin();
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExt, PayListener listener) {
        calls.add("recharge:" + saveValue);
        PayRet ret = new PayRet();
        ret.ret = 0;
        ret.payState = rechargePaid ? 0 : 1;
        listener.OnPayNotify(ret);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult:" + requestCode);
    }

    public static void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onStop(Activity activity) {
        calls.add("onStop");
    }

    public static void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    private static void notifyLogin() {
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    private static void copy(UserLoginRet from, UserLoginRet to) {
        to.ret = from.ret;
        to.flag = from.flag;
        to.platform = from.platform;
        to.open_id = from.open_id;
        to.pf = from.pf;
        to.pf_key = from.pf_key;
        to.accessToken = from.accessToken;
        to.payToken = from.payToken;
    }
}

/*
 * Implements SdkApi on top of Tencent YSDK. init registers a user listener. A login either reuses
 * a saved YSDK login record or opens TencentLoginDialog to start a QQ or WeChat login. Every YSDK
 * login result arrives in YSDKUserListener, which either shows a message and reopens the dialog or
 * stores the tokens in fields and sends them to the server through CommonMrSdk.thirdLogin; the
 * server's reply reaches the caller's loginCallback. pay starts a YSDK recharge and, on success,
 * reports the amount with the stored tokens, so it depends on an earlier login. init must run
 * first, because it sets the activity and context used by dialogs and requests.
 */
package com.callaren.common.impl.tencent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.api.SdkApi;
import com.callaren.common.dialog.TencentLoginDialog;
import com.callaren.common.model.auth.LoginInfo;
import com.callaren.common.model.auth.PayInfo;
import com.callaren.common.request.pay.PayResponseRequest;
import com.callaren.common.present.login.LoginPresent;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ToastUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class TencentSdk implements SdkApi {

    /**
     * Holds "qq" or "wx". The dialog buttons set it and handleLoginResult overwrites it, and it is
     * sent as the login type for both login and pay.
     */
    private String platform;
    /**
     * Filled by handleLoginResult from the YSDK result. These fields stay null until a login
     * result arrives and are reused by sendPayResult.
     */
    private String openId, accessToken, pf, pfKey, payToken;

    /**
     * Each login entry point replaces this callback, so only the most recent caller receives the
     * server's login result.
     */
    private MrCallback<ResponseLoginData> loginCallback;
    /**
     * Replaced on every pay call; a second pay before the first finishes redirects the first one's
     * outcome.
     */
    private MrCallback<Void> payCallback;
    private YSDKUserListener userListener;
    /**
     * Set in init and used to build the dialog and the server requests; it is null before init.
     */
    private Activity activity;
    private Context context;
    private LoginInfo loginParams;

    @Override
    public void init(Activity activity, MrInitEntity initEntity, MrCallback<Void> callback) {
        // YSDK gets onCreate and the launch intent before the user listener exists.
        YSDKApi.onCreate(activity);
        YSDKApi.handleIntent(activity.getIntent());

        // The same activity, kept as a Context for toasts and for LoginPresent.
        context = activity;

        // The result of the permission request is not checked; init carries on and succeeds once
        // the user listener is registered.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_SMS}, 1000);

        this.activity = activity;

        // Kept in a field so that this single instance stays registered with YSDK.
        userListener = new YSDKUserListener();
        registerUserListener();
        // Success is reported synchronously, right after registration.
        callback.onSuccess(null);
    }

    @Override
    public void bindPhone(Activity activity, MrCallback<ResponseBindData> callback) {

    }

    @Override
    public void registerLogout(Context context, MrCallback<Void> callback) {

    }

    @Override
    public void logOut(Context context, MrCallback<Void> callback) {
        // Success is reported immediately; the call does not wait for any YSDK result.
        YSDKApi.logout();
        callback.onSuccess(null);
    }

    @Override
    public void loginWithUI(Activity activity, MrCallback<ResponseLoginData> callback) {
        MrLogger.d("loginWithUI");
        loginCallback = callback;
        // getLoginRecord fills this object in place with the saved login state.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        // Only ret 0 with flag 0 counts as a valid saved login. In that case the server login runs
        // with no UI; any other pair opens the dialog.
        if (ret.ret == 0 && ret.flag == 0) {
            MrLogger.d("ysdk自动登陆成功...请求登陆..");
            MrLogger.d("ysdk登陆结果init ret:" + ret.ret + " flag:" + ret.flag);
            handleLoginResult(ret);
        } else {
            MrLogger.d("ysdk自动登陆失败..打开登陆框..ret:" + ret.ret + "  flag:" + ret.flag);
            // A dialog button calls YSDKApi.login, and the outcome comes back later through
            // OnLoginNotify.
            showLoginDialog();
        }
    }

    @Override
    public void switchUidByPhone(Activity activity, MrCallback<ResponseLoginData> callback) {
        // The result arrives through OnLoginNotify and goes to this callback.
        loginCallback = callback;
        YSDKApi.switchUser(true);
    }

    @Override
    public void loginByGuest(Activity activity, MrCallback<ResponseLoginData> callback) {
        // Guest login also reports through OnLoginNotify, to this callback.
        loginCallback = callback;
        YSDKApi.login(ePlatform.Guest);
    }

    @Override
    public void handleIntent(Intent intent) {
        YSDKApi.handleIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        MrLogger.d("!!回调授权结果!!!:!requestCode:" + requestCode + "  resultCode:" + responseCode);
        // This check only adds log lines; data is forwarded below whether or not it is null.
        if (data != null) {
            if (data.hasExtra("key_response")) {
                MrLogger.d("!!授权成功有数据返回!!");
                MrLogger.d("!!!!!response received!!!!");
            }
        }
        // The incoming requestCode is not passed on; YSDK always receives the fixed value held in
        // REQUEST_LOGIN.
        int REQUEST_LOGIN = 11101;
        YSDKApi.onActivityResult(REQUEST_LOGIN, responseCode, data);
    }

    /**
     * Left empty because init already calls YSDKApi.onCreate.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {
        YSDKApi.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        YSDKApi.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        YSDKApi.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        YSDKApi.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        YSDKApi.onDestroy(activity);
    }

    /**
     * Role creation and role login data are not reported on this platform.
     */
    @Override
    public void sendRoleCreateData(Activity activity, MrRoleEntity roleEntity) {

    }

    @Override
    public void sendRoleLoginData(Activity activity, MrRoleEntity roleEntity) {

    }

    @Override
    public void pay(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback) {
        payCallback = callback;
        // The amount comes from CommonMrSdk's stored pay data, not from payEntity. It must be an
        // integer string such as "600", because YSDKPayListener converts it with Integer.valueOf.
        String amount = CommonMrSdk.getInstance().getThirdResponsePayData().getPrice();
        // zone id is fixed to "1"
        YSDKApi.recharge("1", amount, false, null, "ysdkExt", new YSDKPayListener(amount));
    }

    /**
     * Every YSDK login result after this, whether automatic, from the dialog, guest or a user
     * switch, goes to userListener.
     */
    private void registerUserListener() {
        MrLogger.d("设置ysdk监听...");
        YSDKApi.setUserListener(userListener);
    }

    class YSDKUserListener implements UserListener {

        // flag values are YSDK login result codes
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // Only flag 0 leads to the server login. Every listed error code and the default case
            // show a message and open a new dialog, so the user is prompted again until a login
            // succeeds.
            switch (ret.flag) {
                case 3100:
                    ToastUtil.showRawMsg(context, "您尚未登录或者之前的登录已过期，请重试");
                    showLoginDialog();
                    break;
                case 3101:
                    ToastUtil.showRawMsg(context, "您的账号没有进行实名认证，请实名认证后重试");
                    showLoginDialog();
                    break;
                case 1004:
                    ToastUtil.showRawMsg(context, "手机未安装手Q，请安装后重试");
                    showLoginDialog();
                    break;
                case 1005:
                    ToastUtil.showRawMsg(context, "手机手Q版本太低，请升级后重试");
                    showLoginDialog();
                    break;
                case 1001:
                    ToastUtil.showRawMsg(context, "用户取消授权，请重试");
                    showLoginDialog();
                    break;
                case 1002:
                    ToastUtil.showRawMsg(context, "QQ登录失败，请重试");
                    showLoginDialog();
                    break;
                case 1003:
                    ToastUtil.showRawMsg(context, "QQ登录异常，请重试");
                    showLoginDialog();
                    break;
                case 2000:
                    ToastUtil.showRawMsg(context, "手机未安装微信，请安装后重试");
                    showLoginDialog();
                    break;
                case 2001:
                    ToastUtil.showRawMsg(context, "手机微信版本太低，请升级后重试");
                    showLoginDialog();
                    break;
                case 2002:
                    ToastUtil.showRawMsg(context, "用户取消授权，请重试");
                    showLoginDialog();
                    break;
                case 2003:
                    ToastUtil.showRawMsg(context, "用户拒绝了授权，请重试");
                    showLoginDialog();
                    break;
                case 2004:
                    ToastUtil.showRawMsg(context, "微信登录失败，请重试");
                    showLoginDialog();
                    break;
                // Success hands the result to handleLoginResult, the same path the saved-record
                // branch of loginWithUI takes.
                case 0:
                    handleLoginResult(ret);
                    break;
                // Any unlisted nonzero flag gets a generic failure message.
                default:
                    ToastUtil.showRawMsg(context, "登录失败");
                    showLoginDialog();
                    break;
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet userRelationRet) {

        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {

        }

    }

    /**
     * Passes the server's login reply to whichever loginCallback is current when the reply
     * arrives. With no callback it only logs instead of throwing.
     */
    class YSDKLoginCallback implements MrCallback<ResponseLoginData> {

        @Override
        public void onSuccess(ResponseLoginData data) {
            if (loginCallback == null) {
                MrLogger.d("ysdk还未调用登陆，就进行回调了");
            } else {
                loginCallback.onSuccess(data);
            }
        }

        @Override
        public void onFail(MrError error) {
            if (loginCallback == null) {
                MrLogger.d("ysdk还未调用登陆，就进行回调了");
            } else {
                loginCallback.onFail(error);
            }
        }

    }

    /**
     * The tokens are stored even when no login was requested, so a later pay can still use them.
     * The server request goes out only when loginCallback is set.
     */
    private void handleLoginResult(UserLoginRet ret) {
        MrLogger.d("!!!!开始星云登陆!!!!!!!");
        MrLogger.d("ysdk登陆结果ret:" + ret.ret + " flag:" + ret.flag);

        // 获取返回的openId，openKey等等
        openId = ret.open_id;
        payToken = ret.getPayToken();
        pf = ret.pf;
        pfKey = ret.pf_key;
        accessToken = ret.getAccessToken();

        if (loginCallback == null) {
            MrLogger.d("ysdk还未调用登陆，就进行回调了");
        } else {
            // Any platform other than WX, including a guest login from loginByGuest, is labelled
            // "qq".
            if (ret.platform == ePlatform.WX.val()) {
                platform = "wx";
            } else {
                platform = "qq";
            }

            loginParams = new LoginInfo();
            loginParams.setLoginType(platform);
            loginParams.setOpenId(openId);
            loginParams.setPayToken(payToken);
            loginParams.setPf(pf);
            loginParams.setPfKey(pfKey);
            // The YSDK access token is sent as the open key.
            loginParams.setOpenKey(accessToken);
            requestThirdLogin(loginParams);
        }
    }

    /**
     * A new dialog is built on every call, so each failed attempt opens a fresh one. Each button
     * sets platform, starts the YSDK login and dismisses the dialog, because the back key cannot
     * close it.
     */
    private void showLoginDialog() {
        final TencentLoginDialog dialog = new TencentLoginDialog(activity);
        dialog.setQQClickListener(new TencentLoginDialog.QQClickListener() {
            @Override
            public void click(View view) {
                platform = "qq";
                YSDKApi.login(ePlatform.QQ);
                dialog.dismiss();
            }
        });
        dialog.setWechatClickListener(new TencentLoginDialog.WechatClickListener() {
            @Override
            public void click(View view) {
                platform = "wx";
                YSDKApi.login(ePlatform.WX);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Carries the amount string captured when pay was called, so the reported amount matches the
     * recharge that was started.
     */
    class YSDKPayListener implements PayListener {

        private final String amount;

        public YSDKPayListener(String amount) {
            this.amount = amount;
        }

        @Override
        public void OnPayNotify(PayRet payRet) {
            MrLogger.d("ysdk充值结果ret:" + payRet.ret + " flag:" + payRet.payState);
            // Only ret 0 with payState 0 reports to the server; any other result fails payCallback.
            if (payRet.ret == 0) {
                // payState 0: payment succeeded
                switch (payRet.payState) {
                    // ret 0 with payState 0 is the only result sent to the server, for example
                    // "600" becomes 600 in PayInfo.
                    case 0:
                        sendPayResult(Integer.valueOf(amount));
                        break;
                    // Any other payState with ret 0 fails payCallback with the state in the
                    // message.
                    default:
                        payCallback.onFail(new MrError(MrConstants.RESPONSE_FAIL_CODE.PAY_ERROR,
                                "payState " + payRet.payState));
                        break;
                }

            } else {
                // The failure is reported before the flag check, so payCallback fails even when
                // the user is then asked to log in again.
                payCallback.onFail(new MrError(MrConstants.RESPONSE_FAIL_CODE.PAY_ERROR,
                        "flag " + payRet.flag));
                // flag 3100: login state expired
                switch (payRet.flag) {
                    // An expired login also logs out and reopens the dialog.
                    case 3100:
                        ToastUtil.showRawMsg(context, "登陆态过期，请重新登陆");
                        YSDKApi.logout();
                        showLoginDialog();
                        break;
                }
            }
        }

    }

    /**
     * Combines the paid amount with the tokens from the last login. The final result reaches
     * payCallback only through CommonMrSdk's server request.
     */
    private void sendPayResult(int amount) {
        PayInfo payInfo = new PayInfo();
        payInfo.setAmount(amount);
        payInfo.setOpenId(openId);
        payInfo.setOpenKey(accessToken);
        payInfo.setPayToken(payToken);
        payInfo.setPf(pf);
        payInfo.setPfKey(pfKey);
        payInfo.setLoginType(platform);

        PayResponseRequest request = new PayResponseRequest(activity, payInfo);
        CommonMrSdk.getInstance().thirdPayResultRequest(activity, payCallback, request);
    }

    /**
     * A new LoginPresent is made for each request, and its YSDKLoginCallback passes the server's
     * answer on to loginCallback.
     */
    private void requestThirdLogin(LoginInfo loginInfo) {
        LoginPresent loginPresent = new LoginPresent(context, new YSDKLoginCallback());
        CommonMrSdk.getInstance().thirdLogin(activity, loginPresent, loginInfo);
    }

}

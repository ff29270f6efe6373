/*
 * Public entry point that game code calls to initialise the SDK, log in, switch accounts, pay,
 * bind a phone, report role data and log out. MrSDK keeps no fields of its own: the init entity,
 * uid, role, logout listener and the real-name and floating-window flags it reads are all kept in
 * the static DataCacheHandler. Most calls open a dialog or start a handler and pass the caller's
 * MrCallback through. Login with UI instead wraps the callback, so the uid is cached, the floating
 * window is shown and the real-name check runs on success. Role reports send a request whose
 * result is discarded, then cache the role.
 */
package com.callaren.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.dialog.MrBindDialog;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.dialog.MrPayWebViewDialog;
import com.callaren.sdk.dialog.MrRealNameDialog;
import com.callaren.sdk.dialog.MrSwitchByPhoneDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.entity.request.RequestInitData;
import com.callaren.sdk.entity.request.RequestRoleData;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.entity.response.ResponseUserInfo;
import com.callaren.sdk.handler.ActivateFlagHelper;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.handler.GuestLoginHandler;
import com.callaren.sdk.handler.PayOrderHandler;
import com.callaren.sdk.handler.QueryUserInfoHandler;
import com.callaren.sdk.handler.TokenLoginHandler;
import com.callaren.sdk.model.init.InitModel;
import com.callaren.sdk.model.noop.RoleInfoModel;
import com.callaren.sdk.present.callback.CallbackPresent;
import com.callaren.sdk.present.empty.EmptyPresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

/**
 * <h1>
 * main class of this SDK.
 * </h1>
 */
public class MrSDK {
    /**
     * The private overload runs first and sets up the logger, the activation flag and pay-order
     * processing. Only after that is the entity cached and the init request started. A null
     * initEntity throws at isDebug(), after that setup has already run. The init result reaches
     * callback through CallbackPresent.
     */
    public void init(Context context, MrInitEntity initEntity, MrCallback<Void> callback) {
        init(context);
        DataCacheHandler.setInitEntity(initEntity);
        MrLogger.setDebug(initEntity.isDebug());
        CallbackPresent present = new CallbackPresent(context, callback);
        RequestInitData taskData = new RequestInitData(context);
        InitModel initModel = new InitModel(present, taskData);
        initModel.executeTask();
    }

    /**
     * Logs in with the saved token if there is one, otherwise shows the login dialog.
     */
    public void loginWithUI(Activity activity, MrCallback<ResponseLoginData> mrCallback) {
        MrLogger.logDebug("loginWithUI() is called in the thread = " + Thread.currentThread().getId());
        String token = MrLoginTokenUtil.getToken(activity.getApplicationContext());
        // The uid is cached before mrCallback.onSuccess, so the caller can already read it there.
        // The floating window and the real-name check follow the caller's handler.
        // mrCallback.onFail is never called from this wrapper.
        MrCallback<ResponseLoginData> callback = new MrCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData data) {
                DataCacheHandler.setUid(data.getUid());
                mrCallback.onSuccess(data);
                showFloatingWindow(activity);
                // The real-name dialog is considered only when real-name verification is on.
                if (!DataCacheHandler.isRealNameOff()) {
                    showRealNameDialog(activity);
                }
            }

            // Passing this wrapper to the dialog sends a later dialog login through the same
            // success path.
            @Override
            public void onFail(MrError error) {
                // token login failed, fall back to the login dialog
                MrLoginDialog mrLoginDialog = new MrLoginDialog(activity, this);
                mrLoginDialog.show();
            }
        };

        // TextUtils.isEmpty treats null and "" alike, so a missing token goes straight to the
        // dialog.
        if (TextUtils.isEmpty(token)) {
            MrLoginDialog mrLoginDialog = new MrLoginDialog(activity, callback);
            mrLoginDialog.show();
        } else {
            TokenLoginHandler.doTokenLogin(activity, callback);
        }
    }

    /**
     * The caller's callback is passed straight to the handler, so this path does no uid caching,
     * shows no floating window and runs no real-name check.
     */
    public void loginByGuest(Activity activity, MrCallback<ResponseLoginData> mrCallback) {
        MrLogger.logDebug("loginByGuest() is called in the thread = " + Thread.currentThread().getId());
        GuestLoginHandler.doGuestLogin(activity, mrCallback);

    }

    public void switchUidByPhone(final Activity activity, final MrCallback<ResponseLoginData> mrCallback) {
        MrLogger.logDebug("switchUidByPhone() is called in the thread = " + Thread.currentThread().getId());
        MrSwitchByPhoneDialog mrSwitchByPhoneDialog = new MrSwitchByPhoneDialog(activity, mrCallback);
        mrSwitchByPhoneDialog.show();
    }

    public void pay(Activity activity, MrPayEntity mrPayEntity, MrCallback<Void> callback) {
        MrLogger.logDebug("pay() is called in the thread = " + Thread.currentThread().getId());
        // An invalid entity is only logged, and callback receives neither onSuccess nor onFail.
        if (mrPayEntity.isValid()) {
            MrPayWebViewDialog mrPayWebViewDialog = new MrPayWebViewDialog(activity, mrPayEntity, callback);
            mrPayWebViewDialog.show();
        } else {
            MrLogger.logError("mrPayEntity is not valid");
        }
    }

    /**
     * Only the listener is used; context is ignored.
     */
    public void registerLogout(Context context, MrCallback<Void> logoutListener) {
        MrLogger.logDebug("setLogoutListener() is called");
        DataCacheHandler.setLogoutListener(logoutListener);
    }

    /**
     * This sets the type on the caller's own entity before sending it. The role is cached whatever
     * the request's outcome, because EmptyPresent ignores the result.
     */
    public void sendRoleCreateData(Activity activity, MrRoleEntity roleEntity) {
        roleEntity.setType("create");
        sendRoleInfoData(activity, roleEntity);
        DataCacheHandler.setRoleEntity(roleEntity);
        showFloatingWindow(activity);
    }

    public void sendRoleLoginData(Activity activity, MrRoleEntity roleEntity) {
        roleEntity.setType("login");
        sendRoleInfoData(activity, roleEntity);
        DataCacheHandler.setRoleEntity(roleEntity);
        showFloatingWindow(activity);
    }

    /**
     * Only the stored token is cleared. The callback then fires synchronously with null, before
     * this method returns.
     */
    public void logOut(Context context, MrCallback<Void> callback) {
        MrLogger.logDebug("logOut() is called in the thread = " + Thread.currentThread().getId());
        // clear token
        MrLoginTokenUtil.clearToken(context);
        callback.onSuccess(null);
    }

    public void bindPhone(Activity activity, MrCallback<ResponseBindData> callback) {
        MrLogger.logDebug("bindPhone() is called in the thread = " + Thread.currentThread().getId());
        MrBindDialog mrBindDialog = new MrBindDialog(activity, callback);
        mrBindDialog.show();
    }
    
    private void init(Context context) {
        MrLogger.initDebug(context);
        MrLogger.logDebug("MrSDK init() is called");
        ActivateFlagHelper.activate(context);
        PayOrderHandler.getInstance(context).startProcessing();
    }

    /**
     * A successful login followed by sendRoleLoginData calls this twice. Each time, the existing
     * window is finished before a small one is added. setBigViewVisible(true) runs whether or not
     * the float flag is on.
     */
    private void showFloatingWindow(Activity activity) {
        if (DataCacheHandler.isFloatOpen()) {
            FloatingWindowManager.finish(activity);
            FloatingWindowManager.addSmallWindow(activity);
        }
        FloatingWindowManager.setBigViewVisible(true);
    }

    private void showRealNameDialog(Activity activity) {
        // The real-name entity comes from the cache, and a null entity would throw here. The
        // dialog shows only when the user is not yet real-named.
        boolean isRealNamed = DataCacheHandler.getRealNameEntity().isRealNamed();
        if (!isRealNamed) {
            MrRealNameDialog mrRealNameDialog = new MrRealNameDialog(activity);
            mrRealNameDialog.show();
        }
    }

    /**
     * Looks up user info by third-party id and name by delegating the query to
     * QueryUserInfoHandler.
     */
    private void queryUidByTPUid(Activity activity, String tpId, String tpName, MrCallback<ResponseUserInfo> callback) {
        MrLogger.logDebug("queryUidByTPUid() is called in the thread = " + Thread.currentThread().getId());
        QueryUserInfoHandler.doQueryUserInfo(activity, tpId, tpName, callback);
    }

    private void sendRoleInfoData(Activity activity, MrRoleEntity mrRoleEntity) {
        // EmptyPresent means the request's success or failure reaches no callback.
        EmptyPresent present = new EmptyPresent();
        RequestRoleData taskData = new RequestRoleData(activity, mrRoleEntity);
        RoleInfoModel roleInfoModel = new RoleInfoModel(present, taskData);
        roleInfoModel.executeTask();
    }

}

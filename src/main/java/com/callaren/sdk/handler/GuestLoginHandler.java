/*
 * Chooses between logging in with a stored token and a fresh automatic registration login. The
 * same callback goes to whichever path runs.
 */
package com.callaren.sdk.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.present.login.AutoLoginPresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.view.loading.MrLoadingLayout;

/**
 * 游客账户登录执行类
 *
 */
public class GuestLoginHandler {

    /**
     * 尝试登录
     */
    public static void doGuestLogin(final Activity context, final MrCallback<ResponseLoginData> callback) {
        MrLogger.logDebug("GuestLoginHandler doGuestLogin() is called");

        // 登录令牌不为空时，执行令牌登录逻辑
        if (!TextUtils.isEmpty(MrLoginTokenUtil.getToken(context.getApplicationContext()))) {
            MrLogger.logDebug("Execute Token Login");
            TokenLoginHandler.doTokenLogin(context, callback);
        }
        // 令牌为空时，执行注册登录
        else {
            MrLogger.logDebug("Execute Guest Login");
            MrLoadingLayout<ResponseLoginData> loadingLayout = new MrLoadingLayout<>(context);
            // The loading layout is bound to the activity for display, while the presenter gets
            // only the application context.
            loadingLayout.startUp(new AutoLoginPresent(context.getApplicationContext()), callback);
        }

    }

}

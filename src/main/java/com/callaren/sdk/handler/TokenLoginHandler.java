/*
 * Runs a login with the stored token by starting TokenLoginPresent inside a loading layout tied to
 * the activity. GuestLoginHandler calls it when a token is present, and the callback receives the
 * ResponseLoginData result.
 */
package com.callaren.sdk.handler;

import android.app.Activity;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.present.login.TokenLoginPresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.view.loading.MrLoadingLayout;

/**
 * Token登录执行类
 *
 */
public class TokenLoginHandler {

    /**
     * 尝试执行Token登录
     *
     * @param context  应用的上下文
     * @param callback 任务执行后的回调接口
     */
    public static void doTokenLogin(final Activity context, final MrCallback<ResponseLoginData> callback) {
        MrLogger.logDebug("TokenLoginHandler doTokenLogin() is called");

        MrLoadingLayout<ResponseLoginData> loadingLayout = new MrLoadingLayout<>(context);
        loadingLayout.startUp(new TokenLoginPresent(context.getApplicationContext()), callback);

    }

}

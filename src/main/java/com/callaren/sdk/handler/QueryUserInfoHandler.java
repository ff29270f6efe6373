/*
 * Starts a user-info query for a platform id and a user name behind a loading layout, and reports
 * the result through the callback.
 */
package com.callaren.sdk.handler;

import android.app.Activity;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.response.ResponseUserInfo;
import com.callaren.sdk.present.login.UsernameLoginPresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.view.loading.MrLoadingLayout;

/**
 * 用户信息查询任务调度
 *
 */
public class QueryUserInfoHandler {

    /**
     * 尝试执行用户信息查询
     *
     * @param context  应用的上下文
     * @param mrid     平台ID
     * @param username 用户名
     * @param callback 任务执行后的回调接口
     */
    public static void doQueryUserInfo(final Activity context, String mrid, String username,
                                       final MrCallback<ResponseUserInfo> callback) {
        MrLogger.logDebug("QueryUserInfoHandler doQueryUserInfo() is called");

        MrLoadingLayout<ResponseUserInfo> loadingLayout = new MrLoadingLayout<>(context);
        // UsernameLoginPresent receives the application context, the id and the name. Its
        // ResponseUserInfo result is delivered to the callback passed to startUp.
        loadingLayout
                .startUp(new UsernameLoginPresent(context.getApplicationContext(), mrid, username), callback);

    }

}

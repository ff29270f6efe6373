/*
 * Logs in with a username and password under login type r2.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * r2帐号登陆请求
 *
 */
public class RequestR2LoginData extends RequestLoginData {
    private String username;
    private String password; // 密码

    public RequestR2LoginData(Context context, String username, String password) {
        super(context, TYPE.R2);
        this.username = username;
        this.password = password;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("username", username);
        // Holds the value before encryption; the base class replaces it with its AES form under
        // the "password" key before signing.
        params.put("password", password);

        return params;
    }
}

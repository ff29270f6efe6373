/*
 * Register request for either account or phone sign-up. The constructor sorts its secret argument
 * into password or verify depending on type, and buildRequestParams adds type, username, verify
 * and password to the base parameters.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 注册：帐号注册或手机注册
 */
public class RequestRegister extends RequestData {
    private String username; // 手机/帐号
    private String verify; // 验证码，仅手机注册
    private String password; // 密码
    private String type; // user=帐号注册，phone=手机注册

    /**
     * 帐号注册传(帐号, 密码, "user", "")，手机注册传(手机号, 验证码, "phone", 密码)
     */
    public RequestRegister(Context context, String username, String secret, String type, String password) {
        super(context);
        this.username = username;
        this.type = type;
        // Only an exact "phone" takes the phone path. Any other type, null included, stores secret
        // as the password, leaves verify null and ignores the last argument.
        if ("phone".equals(type)) {
            this.verify = secret;
            this.password = password;
        } else {
            this.password = secret;
        }
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/sdk/?ct=user&ac=register";
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("type", type);
        params.put("username", username);
        // For account sign-up verify is null and goes into the map as a null value.
        params.put("verify", verify);
        params.put("password", password);

        return params;
    }
}

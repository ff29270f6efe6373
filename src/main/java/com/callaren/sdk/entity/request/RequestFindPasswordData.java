/*
 * Resets a password using the phone number, the verification code and the new password.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 找回密码
 */
public class RequestFindPasswordData extends RequestData {
    private String phone;
    private String password; // 用aes
    private String verify;

    /**
     * Arguments run phone, password, verify, which is not the order the parameters are put in.
     * Swapping two arguments still compiles, so callers must keep this order.
     */
    public RequestFindPasswordData(Context context, String phone, String password, String verify) {
        super(context);
        this.phone = phone;
        this.password = password;
        this.verify = verify;
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/sdk/?ct=user&ac=findpsw";
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("phone", phone);
        params.put("verify", verify);
        // Put under the key "password", so the base class encrypts it with AesCipher before
        // signing.
        params.put("password", password);

        return params;
    }
}

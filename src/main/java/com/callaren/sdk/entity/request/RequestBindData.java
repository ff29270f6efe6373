/*
 * Binds the logged-in account either to a phone number or to a third-party user id. The caller
 * chooses the mode by calling one of the two setters before the request is built. Fields that the
 * chosen setter does not fill are still put into the parameters, as null.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 绑定
 */
public class RequestBindData extends RequestData {
    private String type; // 1=手机绑定
    private String phone; // 手机号
    private String verify; // 验证码
    private String password; // 密码
    private String openid; // 第三方平台用户id

    public RequestBindData(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/sdk/?ct=user&ac=bind";
    }

    /**
     * Sets only openid and the caller's type; phone, verify and password keep whatever they held
     * before.
     */
    public void setOpenIdAndType(String openid, String type) {
        this.type = type;
        this.openid = openid;
    }

    /**
     * Forces type "1" for phone binding and does not touch openid.
     */
    public void setPhoneCredentials(String phone, String verify, String password) {
        this.type = "1";
        this.phone = phone;
        this.verify = verify;
        this.password = password;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("type", type);
        // The token is read from stored login state each time the parameters are built, not kept
        // on the instance.
        params.put("token", MrLoginTokenUtil.getToken(mCtx));
        params.put("phone", phone);
        params.put("verify", verify);
        // The base signRequestParams replaces this value with its AES encryption before signing,
        // because the key is "password".
        params.put("password", password);
        params.put("openid", openid);

        return params;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }
}

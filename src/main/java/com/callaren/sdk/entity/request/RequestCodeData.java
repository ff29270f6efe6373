/*
 * Asks the server to send a verification code to a phone number. The purpose, registration,
 * binding or password change, is sent as the numeric string produced by Type.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 获取验证码
 */
public class RequestCodeData extends RequestData {
    private String phone;
    private Type type;

    public RequestCodeData(Context context, String phone, Type type) {
        super(context);
        this.phone = phone;
        this.type = type;
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/sdk/?ct=user&ac=send";
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("phone", phone);
        // Type must be non-null here, or building the parameters throws NullPointerException.
        params.put("type", type.toString());

        return params;
    }

    /**
     * toString gives the wire value: REGISTER gives "1", BIND gives "2", PWD gives "3". A BIND
     * request therefore sends type=2. The "undefined" default is never returned for these three
     * constants.
     */
    public enum Type {
        REGISTER, // 注册验证码
        BIND, // 绑定验证码
        PWD; // 修改密码

        @Override
        public String toString() {
            String type = "undefined";
            switch (this) {
                case REGISTER:
                    type = "1";
                    break;
                case BIND:
                    type = "2";
                    break;
                case PWD:
                    type = "3";
                    break;
            }

            return type;
        }
    }
}

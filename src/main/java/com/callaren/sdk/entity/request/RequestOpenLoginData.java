/*
 * Login request by open id and login kind. It sets the OPEN login type on RequestLoginData and
 * adds openid and opentype to the parameters the parent builds.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 第三方/游客登陆：以唯一标识和登陆方式登陆
 */
public class RequestOpenLoginData extends RequestLoginData {
    private String openid; // 登入唯一标识
    private OPENTYPE opentype; // 登入方式

    public RequestOpenLoginData(Context context, String openid, OPENTYPE opentype) {
        super(context, TYPE.OPEN);
        this.openid = openid;
        this.opentype = opentype;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("openid", openid);
        // opentype must not be null here, or the toString call throws NullPointerException.
        params.put("opentype", opentype.toString());

        return params;
    }

    public static enum OPENTYPE {
        GUEST;

        /**
         * The value sent is the lower-case "guest", not the constant name GUEST.
         */
        public String toString() {
            return "guest";
        }
    }
}

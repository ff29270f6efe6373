/*
 * Logs in with a saved token under login type token.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 通过token登陆
 *
 */
public class RequestTokenLoginData extends RequestLoginData {
    private String token;

    public RequestTokenLoginData(Context context, String token) {
        super(context, TYPE.TOKEN);
        this.token = token;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        // The token is sent as passed in; unlike RequestBindData, it is not read from
        // MrLoginTokenUtil.
        params.put("token", token);
        
        return params;
    }
}

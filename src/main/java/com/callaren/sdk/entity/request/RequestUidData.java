/*
 * Looks up the uid for a username. The type is a raw string passed straight through, with no enum
 * mapping as in the login and code requests.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 获取uid
 *
 */
public class RequestUidData extends RequestData {
    private String username;
    private String type;

    /**
     * Arguments run type then username, both plain strings, so swapping them still compiles.
     */
    public RequestUidData(Context context, String type, String username) {
        super(context);
        this.type = type;
        this.username = username;
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/sdk/?ct=user&ac=getuid";
    }

    @Override
    protected MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("type", type);
        params.put("username", username);

        return params;
    }
}

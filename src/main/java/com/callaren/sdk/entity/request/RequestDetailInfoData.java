/*
 * Fetches account details for one username by adding it to the common parameters.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 获取帐号详细信息
 */
public class RequestDetailInfoData extends RequestData {
    private String username;

    /**
     * The username is sent exactly as given; nothing here checks it for null or empty.
     */
    public RequestDetailInfoData(Context ctx, String username) {
        super(ctx);
        this.username = username;
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/sdk/?ct=user&ac=detailinfo";
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("username", username);

        return params;
    }
}

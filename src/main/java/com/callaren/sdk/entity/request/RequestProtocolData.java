/*
 * Fetches the account agreement, sending only the common parameters to the protocol endpoint.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

/**
 * 帐号协议数据实体
 *
 */

public class RequestProtocolData extends RequestData{
    public RequestProtocolData(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/sdk/?ct=user&ac=protocol";
    }
}

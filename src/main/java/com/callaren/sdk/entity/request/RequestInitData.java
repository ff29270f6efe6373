/*
 * SDK init request that sends only the common parameters from RequestData to the init endpoint.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

public class RequestInitData extends RequestData {
    public RequestInitData(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/sdk/?ct=user&ac=init";
    }
}

/*
 * Shared base for login requests. It adds a type naming the login kind, and the R2 and token
 * subclasses add their credentials on top of it.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * General login for r2&open. It should be overridden to add more params
 */
public class RequestLoginData extends RequestData {
    /**
     * Must be non-null, because buildRequestParams calls toString on it.
     */
    private TYPE type;

    public RequestLoginData(Context context, TYPE type) {
        super(context);
        this.type = type;
    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/sdk/?ct=user&ac=login";
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("type", type.toString());

        return params;
    }

    /**
     * toString gives the wire values "r2", "open" and "token". Renaming a constant does not change
     * what is sent, but editing these strings does.
     */
    public static enum TYPE {
        R2, OPEN, TOKEN;

        public String toString() {
            String type = "undefined";
            switch (this) {
                case R2:
                    type = "r2";
                    break;
                case OPEN:
                    type = "open";
                    break;
                case TOKEN:
                    type = "token";
                    break;
            }

            return type;
        }
    }
}

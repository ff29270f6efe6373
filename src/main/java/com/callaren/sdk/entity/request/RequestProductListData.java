/*
 * Requests billing points for a set of product ids, sent as one comma-joined string.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.MrRequestMap;

/**
 * 获取计费点列表
 */
public class RequestProductListData extends RequestData {
    private String productIds; // 计费点ID（多个以逗号分割）

    /**
     * Each id is added with a trailing comma, and the last character is then cut. ("a","b") builds
     * "a,b," and becomes "a,b". With no ids the string stays "". A null id becomes the text
     * "null".
     */
    public RequestProductListData(Context context, String... productIds) {
        super(context);
        this.productIds = "";
        for (String id : productIds) {
            this.productIds += id + ",";
        }
        if (this.productIds != null && this.productIds.length() > 0) {
            this.productIds = this.productIds.substring(0, this.productIds.length() - 1);
        }
    }

    @Override
    public String getRequestUrl() {
        return "https://payment.vendor.example/?ac=productList";
    }

    @Override
    protected MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("productids", productIds);

        return params;
    }
}

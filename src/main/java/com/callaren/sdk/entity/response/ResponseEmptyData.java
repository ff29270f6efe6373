/*
 * Parses replies whose data object is absent or not needed. Only the base class's code, message,
 * time and sign are kept.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 服务器端成功返回后，没有<code>data</code>属性的情况的返回实体
 * <code>{code:200, msg: "###" }</code>
 *
 *
 */
public class ResponseEmptyData extends ResponseData {

    public ResponseEmptyData(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {
    }
}

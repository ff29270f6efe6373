/*
 * Keeps the single url value of the data object. It is an empty string when the key is missing and
 * null when the reply has no data object.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 返回的data属性只包含了url信息内容
 * <pre>
 * {
 *  code: 200,
 *  msg: "内容描述",
 *  data: {
 *      url: "..."
 *  }
 * }
 * </pre>
 *
 *
 */
public class ResponseUrlData extends ResponseData {

    private String url;

    public ResponseUrlData(String rawContent) {
        super(rawContent);
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void parseData(JSONObject data) {
        url = data.optString("url", "");
    }
}

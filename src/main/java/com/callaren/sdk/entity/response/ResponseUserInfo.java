/*
 * Holds the rid, username and phone values of the data object. Each is an empty string when its
 * key is missing and null when the reply has no data object. This is the result type that
 * QueryUserInfoHandler passes to its callback.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 返回的data属性只包含了用户信息内容
 * <pre>
 * {
 *  code: 200,
 *  msg: "内容描述",
 *  data: {
 *      "rid": "...",
 *      "username": "...",
 *      "phone": "..."
 *  }
 * }
 * </pre>
 *
 *
 */
public class ResponseUserInfo extends ResponseData {

    private String rid;
    private String username;
    private String phone;

    public ResponseUserInfo(String rawContent) {
        super(rawContent);
    }

    public String getRid() {
        return rid;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    protected void parseData(JSONObject data) {
        rid = data.optString("rid", "");
        username = data.optString("username", "");
        phone = data.optString("phone", "");
    }
}

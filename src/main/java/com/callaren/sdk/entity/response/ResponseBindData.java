/*
 * Reply to binding a phone number. parseData reads the bound account name from the reply's data
 * object and getUsername returns it.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 绑定手机返回数据：绑定的帐号名
 */
public class ResponseBindData extends ResponseData {

    private String username;

    public ResponseBindData(String rawContent) {
        super(rawContent);
    }

    public String getUsername() {
        return username;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing username becomes "" rather than null.
        username = data.optString("username", "");
    }
}

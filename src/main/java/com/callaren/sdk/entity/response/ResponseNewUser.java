/*
 * Reads only the isnew flag from the data object, as a boolean that is true just for the value
 * "1". It stays false when the reply has no data object.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

public class ResponseNewUser extends ResponseData{

    public ResponseNewUser(String rawContent) {
        super(rawContent);
    }
    /**
     * 标记是否为新用户
     */
    private boolean newUser;

    @Override
    protected void parseData(JSONObject data) {
        newUser = "1".equals(data.optString("isnew", ""));
    }

    public boolean isNewUser() {
        return newUser;
    }
}

/*
 * Holds the login result from the reply's data object: user id, name, token, check code, user
 * type, and the isnew and isrt flags. Each field is read as a string that defaults to empty. isNew
 * and isRT turn the flags into booleans by comparing them with "1". When the reply has no data
 * object, parseData never runs and these fields stay null.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 登录包实体<br/>
 * {
 * "code": 200, "msg": "操作成功", "data": {
 * "rid": "...",
 * "username": "...",
 * "isnew": "1",
 * "usertype": "0",
 * "isrt": "1",
 * "token": "...",
 * "vsign": "...",
 * "sign": "...",
 * "time": "...",
 * }
 *
 */
public class ResponseLoginData extends ResponseData {

    /**
     * 用户id
     */
    private String mUid;

    /**
     * 用户名称
     */
    private String mUsername;

    /**
     * 登录令牌
     */
    private String mToken;
    private String mPhone = "";
    /**
     * 校验码
     */
    private String mVsign;

    /**
     * 标记是否为新用户
     */
    private String mIsNew;

    /**
     * 用户类型
     */
    private String mUserType;

    /**
     * 标记是否有返图配置信息
     */
    private String mIsRT;

    /**
     * @param rawResponse 服务器返回的登录包
     */
    public ResponseLoginData(String rawResponse) {
        super(rawResponse);
    }

    /**
     * 获取登录令牌
     *
     * @return
     */
    public String getLoginToken() {
        return mToken;
    }

    public String getPhone() {
        return mPhone;
    }
    /**
     * 获取用户id
     *
     * @return
     */
    public String getUid() {
        return mUid;
    }

    /**
     * 获取用户类型
     *
     * @return
     */
    public String getUserType() {
        return mUserType;
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public String getUsername() {
        return mUsername;
    }

    /**
     * 获取校验码
     *
     * @return
     */
    public String getVsign() {
        return mVsign;
    }

    /**
     * 当前登录用户是否为新用户
     *
     * @return
     */
    public boolean isNew() {
        // Only the exact string "1" counts. "0", an empty or missing value, and null all give
        // false.
        return "1".equals(mIsNew);
    }

    /**
     * 是否存在返图配置信息
     *
     * @return
     */
    public boolean isRT() {
        return "1".equals(mIsRT);
    }

    @Override
    protected void parseData(JSONObject data) {
        mToken = data.optString("token", "");
        // The server's rid key fills the user id that getUid returns.
        mUid = data.optString("rid", "");
        mUsername = data.optString("username", "");
        mVsign = data.optString("vsign", "");
        mIsNew = data.optString("isnew", "");
        mUserType = data.optString("usertype", "");
        mIsRT = data.optString("isrt", "");
    }

}

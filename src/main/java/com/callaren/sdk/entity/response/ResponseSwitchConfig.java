/*
 * Reads the feature switches (login, gift, float, center) and the float name from the data object.
 * Each switch is an int that defaults to 0. optInt also accepts numeric strings such as "1", and
 * DataCacheHandler treats only 1 as on.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

public class ResponseSwitchConfig extends ResponseData {

    private int loginOpen;
    private int giftOpen;
    private int floatOpen;
    private int centerOpen;
    private String floatName;

    public ResponseSwitchConfig(String rawContent) {
        super(rawContent);
    }

    public int getLoginOpen() {
        return loginOpen;
    }

    public int getGiftOpen() {
        return giftOpen;
    }

    public int getFloatOpen() {
        return floatOpen;
    }

    public int getCenterOpen() {
        return centerOpen;
    }

    public String getFloatName() {
        return floatName;
    }

    @Override
    protected void parseData(JSONObject data) {
        loginOpen = data.optInt("isLoginOpen", 0);
        giftOpen = data.optInt("isGiftOpen", 0);
        floatOpen = data.optInt("isFloatOpen", 0);
        centerOpen = data.optInt("isCenterOpen", 0);
        floatName = data.optString("floatName", "");
    }

}

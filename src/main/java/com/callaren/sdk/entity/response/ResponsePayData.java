/*
 * Holds an order reply's cno, channel, paycode and paydata values, each read as a string with an
 * empty default. They stay null when the reply has no data object.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 支付下单返回数据类型
 *
 */
public class ResponsePayData extends ResponseData {

    private String cno;
    private String channel;
    private String payCode;
    private String payData;

    public ResponsePayData(String rawContent) {
        super(rawContent);
    }

    public String getCno() {
        return cno;
    }

    public String getChannel() {
        return channel;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPayData() {
        return payData;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.cno = data.optString("cno", "");
        this.channel = data.optString("channel", "");
        // The server keys for these two are lowercase: paycode and paydata.
        this.payCode = data.optString("paycode", "");
        this.payData = data.optString("paydata", "");
    }
}

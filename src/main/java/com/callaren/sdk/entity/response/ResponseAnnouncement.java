/*
 * Holds an announcement's title and link from the reply's data object. Each is an empty string
 * when its key is missing, and stays null when the reply has no data object.
 */
package com.callaren.sdk.entity.response;

import org.json.JSONObject;

/**
 * 获取公告的接口返回数据类型
 *
 *
 */
public class ResponseAnnouncement extends ResponseData {
    private String title;
    private String url;

    public ResponseAnnouncement(String rawContent) {
        super(rawContent);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.optString("title", "");
        url = data.optString("url", "");
    }
}

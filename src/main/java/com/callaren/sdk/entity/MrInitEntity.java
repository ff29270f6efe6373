/*
 * Init options with a getter and setter each: a debug-logging flag, false until set, and a gift
 * notify URL, null until set.
 */
package com.callaren.sdk.entity;

/**
 * 初始化参数实体
 */
public class MrInitEntity {
    private boolean debug; // 是否输出调试日志
    private String giftNotifyUrl; // QQ会员礼包回调地址

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getGiftNotifyUrl() {
        return giftNotifyUrl;
    }

    public void setGiftNotifyUrl(String giftNotifyUrl) {
        this.giftNotifyUrl = giftNotifyUrl;
    }
}

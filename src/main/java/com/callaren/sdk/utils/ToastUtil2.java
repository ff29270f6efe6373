package com.callaren.sdk.utils;

import java.util.UUID;

public class ToastUtil2 {

    /**
     * 生成新的设备标识，首次使用且本地没有保存时调用
     */
    public static String generateDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

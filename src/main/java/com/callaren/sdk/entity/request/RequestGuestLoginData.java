/*
 * Guest login: an open login whose open id is the device id from DeviceIdUtil, with the type
 * GUEST.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.utils.DeviceIdUtil;

/**
 * 游客登陆数据
 */
public class RequestGuestLoginData extends RequestOpenLoginData {

    public RequestGuestLoginData(Context context) {
        super(context, DeviceIdUtil.getDeviceId(context), OPENTYPE.GUEST);
    }
}

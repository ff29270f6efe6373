/*
 * Exposes the YSDK WeChat entry activity under this package by subclassing it unchanged.
 */
package com.callaren.common.impl.tencent.wxentry;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WxEntryActivity extends YSDKWXEntryActivity {
}

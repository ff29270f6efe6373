package com.callaren.sdk.utils;

import java.util.HashMap;

/**
 * 请求参数表：参数名到参数值
 */
public class MrRequestMap extends HashMap<String, String> {
}

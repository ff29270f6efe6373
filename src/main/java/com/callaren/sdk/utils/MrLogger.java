/*
 * Debug and error logging under one fixed tag, suppressed unless enabled by setDebug or by
 * initDebug, which enables it only when the file "mr_sdk_cn.debug" read through SdCardFileUtil
 * contains exactly the tag.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.util.Log;

public class MrLogger {

	private static final String TAG = "mr_sdk_cn";
	private static boolean debugEnabled = false;
	
	public static void initDebug(Context context) {
		String debug = SdCardFileUtil.readSdCardFile(context, MrLogger.TAG + ".debug");
		debugEnabled = TAG.equals(debug);
	}
	
	public static void setDebug(boolean enable) {
		debugEnabled = enable;
	}
	
	public static void d(String s) {
		if(debugEnabled) {
			Log.d(TAG, s);
		}
	}
	
	public static void logDebug(String s) {
		d(s);
	}
	
	public static void logError(String s) {
		if(debugEnabled) {
			Log.e(TAG, s);
		}
	}
	
}

/*
 * Static helpers that read the OS release string, the host app's version code, the default
 * locale's language and the device model, returning strings with fallback values on failure.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class DeviceInfo {

	public static String getOsVersion() {
		String osVersionString = "";
		try {
			osVersionString = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return osVersionString;
	}
	
	public static String getAppVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays -1 when the package lookup fails, so the caller then receives "-1".
		int code = -1;
		try {
			code = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code + "";
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
	
	public static String getDeviceModel() {
		String modelString = "";
		try {
			modelString = android.os.Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modelString;
	}
}

/*
 * Shows short toasts, either from a string resource looked up by name or from raw text.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    
	public static void show(Context context, String errorCode) {
        // errorCode is used as a string resource name; an unknown name gives id 0, and getString
        // then throws Resources.NotFoundException.
        int id = ResourceUtil.getStringIdentifier(context, errorCode);
		Toast.makeText(context, context.getResources().getString(id), Toast.LENGTH_SHORT).show();
	}
	
	public static void show(Context context, String errorCode, String appendString) {
        int id = ResourceUtil.getStringIdentifier(context, errorCode);
		// The extra text follows the resource text, separated by ", ".
		Toast.makeText(context, context.getResources().getString(id) + ", " + appendString, Toast.LENGTH_SHORT).show();
	}
	
    /**
     * display raw string message to the user
     * @param context
     * @param msg
     */
	public static void showRawMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}

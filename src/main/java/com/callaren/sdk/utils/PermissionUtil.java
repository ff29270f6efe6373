/*
 * Checks whether runtime permissions are granted and logs the outcome; SdCardFileUtil runs the
 * storage check before every external-storage access.
 */
package com.callaren.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionUtil {

    public static boolean hasStoragePermission(Context context) {
        return checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * True only for PERMISSION_GRANTED. A null or empty permission name returns false without any
     * check.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (!TextUtils.isEmpty(permission)) {
            int grantResult = ContextCompat.checkSelfPermission(context, permission);
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                MrLogger.logDebug( permission + "is denied");
            } else if (grantResult == PackageManager.PERMISSION_GRANTED) {
                MrLogger.logDebug(permission + "is granted");
            }
            result = (grantResult == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }
}

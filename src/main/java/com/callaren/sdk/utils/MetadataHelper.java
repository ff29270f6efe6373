/*
 * Reads string values from the host app's manifest meta-data for three fixed keys, returning each
 * value with its first character removed.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class MetadataHelper {

    private static String getMetadataByName(Context context, String name) {
        // A null context or empty name, or a missing package manager, application info or
        // meta-data bundle, yields null.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String metadata = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null) {
                    Bundle bundle = info.metaData;
                    if (bundle != null) {
                        // Any exception here, including one from a key absent from the bundle,
                        // leads to the empty-string result in the catch block.
                        metadata = bundle.getString(name).substring(1);
                    }
                }
            }
        } catch (Exception e) {
            metadata = "";
            e.printStackTrace();
        }
        return metadata;
    }

    public static String getMrAdId(Context context) {
        return getMetadataByName(context, "Mr_ADID");
    }

    public static String getMrGameId(Context context) {
        return getMetadataByName(context, "Mr_GAME_ID");
    }

    public static String getMrPlatform(Context context) {
        return getMetadataByName(context, "Mr_PLATFORM");
    }
}

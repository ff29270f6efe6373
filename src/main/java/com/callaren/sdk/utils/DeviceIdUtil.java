/*
 * Keeps a persistent device identifier and reads other facts about the device. The identifier is
 * stored AES-encrypted in two places, an app-private file through FileStorage and a file on
 * external storage through SdCardFileUtil. getDeviceId reads the app file first and falls back to
 * external storage. It copies whichever copy it found to the other place, and generates and saves
 * a new random id only when both are empty. The remaining static methods each query one system
 * source, and most of them catch errors and return a fallback value.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        MrLogger.logDebug("MrDeviceIdUtil getDeviceId() is called");

        // The app-private copy wins; the external copy is consulted only when this read is empty.
        String encryptedDeviceId = FileStorage.readFile(context, MrConstants.getDeviceIdAppSaveFileName());
        if (TextUtils.isEmpty(encryptedDeviceId)) {
            MrLogger.logError("not get the deviceId from the app file");
            // Reached when the app file gives an empty string; a non-empty external copy is then
            // written back to the app file.
            encryptedDeviceId = SdCardFileUtil.readSdCardFile(context, MrConstants.getDeviceIdSdCardSaveFilePath(context));
            if (TextUtils.isEmpty(encryptedDeviceId)) {
                MrLogger.logError("not get the deviceId from the sd card file, so generate it");
            } else {
                MrLogger.logDebug("get the deviceId from the sd card file");
                //把从文件拿到的setting值都更新存到文件中
                FileStorage.writeFile(context, MrConstants.getDeviceIdAppSaveFileName(), encryptedDeviceId);
            }
        } else {
            MrLogger.logDebug("get the deviceId from the app file");
            //把从文件拿到的setting值都更新存到文件中
            SdCardFileUtil.writeSdCardFile(context, MrConstants.getDeviceIdSdCardSaveFilePath(context), encryptedDeviceId);
        }


        // encryptedDeviceId is empty here only if both stores were empty, and only then is a new
        // id generated and saved to both. Otherwise the stored value is decrypted, and a value
        // that cannot be decrypted makes this method return null.
        String rawDeviceId = null;
        if (TextUtils.isEmpty(encryptedDeviceId)) {
            String newDeviceId = generateDeviceId();
            saveDeviceId(context, newDeviceId);
            rawDeviceId = newDeviceId;
        } else {
            AesCipher aesCipher = new AesCipher();
            rawDeviceId = aesCipher.decrypt(encryptedDeviceId);
        }
        return rawDeviceId;
    }

    /**
     * 生成新的设备标识，首次使用且本地没有保存时调用
     */
    public static String generateDeviceId() {
        // A random UUID with its dashes removed: 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Encrypts the id once and writes the same ciphertext to both stores. Each write is attempted
     * and logged on its own, so a failure in one does not stop the other. Null or empty ids are
     * ignored.
     */
    public static void saveDeviceId(Context context, String deviceId) {
        MrLogger.logDebug("MrDeviceIdUtil saveOrUpdateDeviceId() is called");
        if (!TextUtils.isEmpty(deviceId)) {

            AesCipher aesCipher = new AesCipher();
            String encryptedDeviceId = aesCipher.encrypt(deviceId);

            boolean isSuccess = FileStorage.writeFile(context, MrConstants.getDeviceIdAppSaveFileName(), encryptedDeviceId);

            if (isSuccess) {
                MrLogger.logDebug("save device id to app file successfully");
            } else {
                MrLogger.logDebug("save device id to app file failed");
            }

            boolean isWriteToSdCardSuccess = SdCardFileUtil.writeSdCardFile(context, MrConstants.getDeviceIdSdCardSaveFilePath(context), encryptedDeviceId);
            if (isWriteToSdCardSuccess) {
                MrLogger.logDebug("save device id to sd card file successfully");
            } else {
                MrLogger.logDebug("save device id to sd card file failed");
            }

        }
    }

    /**
     * Once both copies are gone, the next getDeviceId call finds nothing and generates a fresh id.
     */
    public static void clearDeviceId(Context context) {
        MrLogger.logDebug("MrDeviceIdUtil clearDeviceId() is called");
        FileStorage.deleteFile(context, MrConstants.getDeviceIdAppSaveFileName());
        SdCardFileUtil.clearSdCardFile(context, MrConstants.getDeviceIdSdCardSaveFilePath(context));
    }


    //获取包名
    public static String getPackageName(Context cxt) {
        return cxt.getPackageName();
    }

    //获取运营商类型
    public static String getSimOperatorType(Context context) {
        // Stays "" only when the telephony lookup throws, for example when getSystemService
        // returns null; otherwise it becomes one of "1" to "4".
        String result = "";
        try {

            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getSimOperator();

            // 46000 or 46002 give 1, 46001 gives 2, 46003 gives 3, and null or any other code
            // gives 4; for example "46001" yields "2".
            result = String.valueOf(operator == null ?
                    4 : ((operator.equals("46000") || operator.equals("46002")) ?
                    1
                    : (operator.equals("46001") ? 2 : (operator.equals("46003") ? 3 : 4)))
            );


        } catch (Exception e) {
        }

        return result;
    }

    //获取IMEI
    public static String getImei(Context ctx) {
        String imei;

        try {
            // A SecurityException, such as a missing phone-state permission, or any other failure
            // is caught and turned into an empty string.
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            imei = "";
            e.printStackTrace();
        }

        return imei;
    }

    //获取MAC
    public static String getWlanMacAddress(Context context) {
        // Looks for the interface named wlan0 and formats its hardware address as uppercase hex
        // pairs joined by colons, so bytes 0x0a, 0x1b become "0A:1B".
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.getName().equals("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    // An interface with no readable address is skipped. If no wlan0 address is
                    // found, or anything throws, the fixed fallback at the end is returned.
                    if (null == macBytes || macBytes.length == 0) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : macBytes) {
                        buf.append(String.format("%02X:", b));
                    }

                    // Removes the trailing colon left by the last pair.
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }

                    return buf.toString();
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    //获取apk的文件大小字节数
    public static String getApkFileSize(Context context)
    {
        // Searches the installed applications for this app's own package and returns the length of
        // its public APK file in bytes, as a string; a failure or no match leaves "0".
        Integer apkFileSize = 0;
        try {
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo packageInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
            String myPackageName = packageInfo.packageName;

            List<ApplicationInfo> packages = pkgManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < packages.size(); i++) {
                ApplicationInfo packageApkInfo = packages.get(i);
                if (packageApkInfo.packageName.equals(myPackageName)) {
                    String sourceDir = packageApkInfo.publicSourceDir;
                    apkFileSize = (int) new File(sourceDir).length();
                    break;
                }
            }
        } catch(Exception ex) {

        }

        return apkFileSize.toString();
    }

}

/*
 * Reads, writes and deletes one text file whose path is relative to the external storage root.
 * Each operation first needs the storage permission and mounted external storage. If either is
 * missing it does nothing, so reads return "" and writes return false. Content is stored as UTF-8,
 * and each write replaces the whole file.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SdCardFileUtil {

    /**
     * Returns "" for a null context, an empty name, a missing file or a directory at that path; a
     * read error also leaves "", after the stream is closed.
     */
    public static String readSdCardFile(Context context, String sdCardFileFullName) {
        String result = "";
        if (context == null || TextUtils.isEmpty(sdCardFileFullName)) {
            return result;
        }

        if (PermissionUtil.hasStoragePermission(context)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = new File(Environment.getExternalStorageDirectory(), sdCardFileFullName);
                if (file.exists() && file.isFile()) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        byte[] buff = new byte[512];
                        int read;
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // read returns -1 at end of file, which ends the loop. The bytes are
                        // decoded once at the end, so a multi-byte UTF-8 character split across
                        // two buffers still decodes correctly.
                        while ((read = fis.read(buff)) > -1) {
                            bytes.write(buff, 0, read);
                        }
                        result = bytes.toString("utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        IoUtil.closeQuietly(fis);
                    }
                }
            }
        }
        return result;
    }

    /**
     * True only when the whole string was written and flushed. A null or empty settings string or
     * file name returns false without touching storage.
     */
    public static boolean writeSdCardFile(Context context, String sdCardFileFullName, String settings) {
        boolean writeFileResult = false;

        if (settings == null || TextUtils.isEmpty(sdCardFileFullName) || TextUtils.isEmpty(settings)) {
            return false;
        }

        if (PermissionUtil.hasStoragePermission(context)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = new File(Environment.getExternalStorageDirectory(), sdCardFileFullName);
                // Creates any missing parent folders first, because FileOutputStream does not
                // create directories. The mkdirs result is not checked, so a failure shows up when
                // the stream is opened and gives false.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }

                FileOutputStream fos = null;
                try {
                    // Opening without append truncates the file, so it holds only the latest
                    // value.
                    fos = new FileOutputStream(file);
                    fos.write(settings.getBytes("utf-8"));
                    fos.flush();
                    writeFileResult = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtil.closeQuietly(fos);
                }
            }
        }
        return writeFileResult;
    }

    /**
     * Joins the external storage root and the name with a separator, deletes the file if it exists
     * and logs the result. Without the permission or mounted storage, nothing happens.
     */
    public static void clearSdCardFile(Context context, String sdCardFileFullName) {

        MrLogger.logError("clear token from sd card file called");

        if (PermissionUtil.hasStoragePermission(context)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + sdCardFileFullName;
                if (!TextUtils.isEmpty(filePath)) {
                    try {
                        File tkFile = new File(filePath);
                        if (tkFile.exists()) {
                            boolean result = tkFile.delete();
                            MrLogger.logError("clear token file from sd card path = " + filePath +
                                    ", result :" + result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

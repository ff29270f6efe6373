/*
 * Reads, writes and deletes text files in the app's private internal storage, encoding content as
 * UTF-8 and turning failures into a false result or an empty string instead of exceptions.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileStorage {

	public static boolean writeFile(Context context, String fileName,
			String content) {
		boolean isWriteSuccessFully = false;
		// A null or empty name or content skips the write and returns false.
		if (content != null && !TextUtils.isEmpty(fileName)
				&& !TextUtils.isEmpty(content)) {
			FileOutputStream outputStream = null;
			try {
				// MODE_PRIVATE replaces any existing content of the file rather than appending to
				// it.
				outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				byte[] bytes = content.getBytes("utf-8");
				outputStream.write(bytes);
				outputStream.flush();
				isWriteSuccessFully = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IoUtil.closeQuietly(outputStream);
			}
		}
		return isWriteSuccessFully;
	}

	public static String readFile(Context context, String fileName) {
		String content = "";
		if (context != null && !TextUtils.isEmpty(fileName)) {
			FileInputStream inputStream = null;
			try {
				inputStream = context.openFileInput(fileName);
				byte[] bytes = new byte[512];
				int len = 0;
				ByteArrayOutputStream read = new ByteArrayOutputStream();
				// Chunks of up to 512 bytes are gathered and decoded only once at the end, so a
				// multi-byte UTF-8 character split across chunks still decodes correctly.
				while ((len = inputStream.read(bytes)) > -1) {
					read.write(bytes, 0, len);
				}
				content = read.toString("utf-8");
			} catch (Exception e) {
				// A missing file or a read error yields an empty string, the same result as an
				// empty file.
				content = "";
				e.printStackTrace();
			} finally {
				IoUtil.closeQuietly(inputStream);
			}
		}
		return content;
	}
	
	public static void deleteFile(Context context, String fileName) {
		MrLogger.logError("clear token from app file called");
		
		String path = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
		if(!TextUtils.isEmpty(path)) {
			try{
				File file = new File(path);
				if(file.exists()) {
					boolean result = file.delete();
					MrLogger.logError("clear token from app file path = " + path + ", result :" + result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

package com.callaren.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;

/**
 * Keeps the encrypted activate flag in two copies, an app file and an SD card file, so either copy
 * can restore the other.
 */
public class MrActivateFlagUtil {

	/**
	 * encrypt the activate flag and save it to the app file and the sd card file
	 * @param context
	 */
	public static void saveFlag(Context context) {
		MrLogger.d("MrActivateFlagUtil saveFlag() is called");
		// encrypt the activate flag 
		String flag = new AesCipher().encrypt(MrConstants.ACTIVATE_FLAG);
		
		// save activate flag to app file 
		boolean app_saveSuccessfully = FileStorage.writeFile(context, MrConstants.getActivateFlagAppSaveFileName(), flag);
		// Both writes are attempted whatever the other one returns. Failures are only logged.
		if(app_saveSuccessfully) {
			MrLogger.d("save activate flag to app file successfully");
		} else {
			MrLogger.d("save activate flag to app file failed");
		}
		
		// save activate flag to sd file
		boolean sd_saveSuccessfully = SdCardFileUtil.writeSdCardFile(context, MrConstants.getActivateFlagSdCardSaveFilePath(context), flag);
		if(sd_saveSuccessfully) {
			MrLogger.d("save activate flag to sd card file successfully");
		} else {
			MrLogger.d("save activate flag to sd card file failed");
		}
	}
	
	/**
	 * get the activate flag from the app file, or else from the sd card file,
	 * and copy it to the other place
	 * @param context
	 * @return decrypted activate flag, or the empty value when none is found
	 */
	public static String getFlag(Context context) {
		MrLogger.d("MrActivateFlagUtil getFlag() is called");
		String flag = FileStorage.readFile(context, MrConstants.getActivateFlagAppSaveFileName());
		// readFile returns "" for a missing or unreadable file, so both cases fall back to the SD
		// card copy.
		if(TextUtils.isEmpty(flag)) {
			MrLogger.logError("not get the activate flag form the app file");
			flag = SdCardFileUtil.readSdCardFile(context, MrConstants.getActivateFlagSdCardSaveFilePath(context));
			if(TextUtils.isEmpty(flag)) {
				MrLogger.logError("not get the activate flag from the sd card file");
			} else {
				MrLogger.d("get the activate flag from the sd card file");
				// Restores the app copy from the SD card copy. The write result is ignored.
				FileStorage.writeFile(context, MrConstants.getActivateFlagAppSaveFileName(), flag);
			}
		} else {
			MrLogger.d("get the activate flag from the app file");
			// Refreshes the SD card copy from the app copy on every successful read. The result is
			// ignored.
			SdCardFileUtil.writeSdCardFile(context, MrConstants.getActivateFlagSdCardSaveFilePath(context), flag);
		}
		// Only non-empty values are decrypted. An empty result means neither copy was found.
		if(!TextUtils.isEmpty(flag)) {
			flag = new AesCipher().decrypt(flag);
		}
		return flag;
	}
}

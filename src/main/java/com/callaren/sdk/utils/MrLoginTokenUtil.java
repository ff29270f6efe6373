package com.callaren.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;

public class MrLoginTokenUtil {

	/**
	 * encrypt the token and save it to the app file and the sd card file
	 * @param context
	 * @param token
	 */
	public static void saveToken(Context context, String token) {
		MrLogger.d("MrLoginTokenUtil saveOrUpdateToken() is called");
		// A null or empty token is ignored, so it never overwrites a stored one. Use clearToken to
		// remove a token.
		if(!TextUtils.isEmpty(token)) {
			// encrypt the token 
			token = new AesCipher().encrypt(token);
			
			// save token to app file 
			boolean app_saveSuccessfully = FileStorage.writeFile(context, MrConstants.getLoginTokenAppSaveFileName(), token);
			// Both writes are attempted whatever the other one returns. Failures are only logged.
			if(app_saveSuccessfully) {
				MrLogger.d("save token to app file successfully");
			} else {
				MrLogger.d("save token to app file failed");
			}
			
			// save token to sd file
			boolean sd_saveSuccessfully = SdCardFileUtil.writeSdCardFile(context, MrConstants.getLoginTokenSdCardSaveFilePath(context), token);
			if(sd_saveSuccessfully) {
				MrLogger.d("save token to sd card file successfully");
			} else {
				MrLogger.d("save token to sd card file failed");
			}
		}
	}
	
	/**
	 * get the token from the app file, or else from the sd card file,
	 * and copy it to the other place
	 * @param context
	 * @return decrypted token, or the empty value when none is found
	 */
	public static String getToken(Context context) {
		MrLogger.d("MrLoginTokenUtil getToken() is called");
		String token = FileStorage.readFile(context, MrConstants.getLoginTokenAppSaveFileName());
		// readFile returns "" for a missing or unreadable file, so both cases fall back to the SD
		// card copy.
		if(TextUtils.isEmpty(token)) {
			MrLogger.logError("not get the token from the app file");
			token = SdCardFileUtil.readSdCardFile(context, MrConstants.getLoginTokenSdCardSaveFilePath(context));
			if(TextUtils.isEmpty(token)) {
				MrLogger.logError("not get the token from the sd card file");
			} else {
				MrLogger.d("get the token from the sd card file");
				// Restores the app copy from the SD card copy. The write result is ignored.
				FileStorage.writeFile(context, MrConstants.getLoginTokenAppSaveFileName(), token);
			}
		} else {
			MrLogger.d("get the token from the app file");
			// Refreshes the SD card copy from the app copy on every successful read.
			SdCardFileUtil.writeSdCardFile(context, MrConstants.getLoginTokenSdCardSaveFilePath(context), token);
		}
		// Only non-empty values are decrypted. An empty result means no token was found.
		if(!TextUtils.isEmpty(token)) {
			token = new AesCipher().decrypt(token);
		}
		return token;
	}
	
	/**
	 * Both copies must be removed. If either one is left, getToken restores the token from it.
	 */
	public static void clearToken(Context context) {
		MrLogger.d("MrLoginTokenUtil clearToken() is called");
		FileStorage.deleteFile(context, MrConstants.getLoginTokenAppSaveFileName());
		SdCardFileUtil.clearSdCardFile(context, MrConstants.getLoginTokenSdCardSaveFilePath(context));
	}
	
}

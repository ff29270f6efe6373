/*
 * Sends the device activation request only when the stored flag does not match
 * ApiUrls.activateFlagKey. isActivated gates activate, which otherwise wraps a new ActivateRequest
 * in an MrActivateModel and runs it.
 */
package com.callaren.common.activate;

import android.content.Context;

import com.callaren.common.request.ActivateRequest;
import com.callaren.common.url.ApiUrls;
import com.callaren.sdk.model.activate.MrActivateModel;
import com.callaren.sdk.utils.MrActivateFlagUtil;
import com.callaren.sdk.utils.MrLogger;

public class ActivateHelper {

	public static void activate(Context context) {
		MrLogger.d("ActivateFlagHelper activate() is called");
		// Returning early keeps repeated calls from sending the activation request again while the
		// stored flag still equals the key.
		if (isActivated(context)) {
			MrLogger.d("The device was already activated");
			return;
		}
		MrLogger.d("The device is not activated");
		ActivateRequest request = new ActivateRequest(context);
		MrActivateModel activateModel = new MrActivateModel(context, request);
		activateModel.executeTask();
	}

	private static boolean isActivated(Context context) {
		// Counts as activated only when the stored flag equals the key exactly; any other stored
		// value sends the request.
		return ApiUrls.activateFlagKey.equals(MrActivateFlagUtil.getFlag(context));
	}
}

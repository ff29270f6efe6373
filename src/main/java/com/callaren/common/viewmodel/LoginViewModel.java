/*
 * Turns the raw login reply into a presenter callback. An empty reply fails with NULL_ERROR. A
 * success code with a valid signature passes the parsed ResponseLoginData on. A bad signature
 * fails with ILLEGAL_ERROR. Any other code becomes an MrError that carries the server's code and
 * message. Both outcomes go to mR2Present.
 */
package com.callaren.common.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;

public class LoginViewModel extends MrViewModel {
	protected Context context;

	public LoginViewModel(final Context context, final MrBasePresent present, final RequestData requestData) {
		super(present, requestData);
		this.context = context;
	}

	@Override
	protected void handleResponse(String result) {
		// Handling an empty reply here means no ResponseLoginData is built from an empty string.
		if (TextUtils.isEmpty(result)) {
			onOpFail(MrConstants.NULL_ERROR);
			return;
		}
		ResponseLoginData data = new ResponseLoginData(result);
		int code = data.getCode();
		if (code == MrConstants.RESPONSE_SUCCESS) {
			// The signature is checked only on success codes; error replies are forwarded without
			// any signature check.
			if (data.validateSign()) {									
				MrLogger.d("login successfully");
				MrLogger.d("uid : " + data.getUid());
				MrLogger.d("username : " + data.getUsername());
				MrLogger.d("usertype : " + data.getUserType());
				// the token itself is not written to the log
				MrLogger.d("loginToken : " + (TextUtils.isEmpty(data.getLoginToken()) ? "empty" : "<hidden>"));
				onOpSuccess(data);
			} else {
				onOpFail(MrConstants.ILLEGAL_ERROR);
			}
		} else {
			// Copies the server's code and message, so a reply with code 5 reaches the presenter
			// as an error with code 5 and that reply's msg.
			MrError error = new MrError();
			error.setCode(code);
			error.setMsg(data.getMsg());
			onOpFail(error);
		}
	}

	@Override
	public void onOpFail(MrError error) {
		mR2Present.onModelFail(error);
	}

	@Override
	public void onOpSuccess(ResponseData data) {
		mR2Present.onModelSuccess(data);
	}
}

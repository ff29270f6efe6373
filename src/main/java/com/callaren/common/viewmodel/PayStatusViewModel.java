/*
 * Handles the payment status reply. An empty reply fails with NULL_ERROR. A success code is parsed
 * into a PayStatusResponse and passed on only if its signature validates; otherwise the failure is
 * ILLEGAL_ERROR. Any other code becomes an MrError with the server's code and message.
 */
package com.callaren.common.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.common.response.PayStatusResponse;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;

public class PayStatusViewModel extends MrViewModel {
	protected Context context;

	public PayStatusViewModel(final Context context, final MrBasePresent present, final RequestData requestData) {
		super(present, requestData);
		this.context = context;
	}
	
	@Override
	protected void handleResponse(String result) {
		if (TextUtils.isEmpty(result)) {
			onOpFail(MrConstants.NULL_ERROR);
			return;
		}
		PayStatusResponse data = new PayStatusResponse(result);
		int code = data.getCode();
		// A success code only means the query itself succeeded. The payment's state is in
		// PayStatusResponse.getStatus, which the presenter must read from the data it receives.
		if (code == MrConstants.RESPONSE_SUCCESS) {
			if (data.validateSign()) {									
				MrLogger.d("pay status successfully");
				onOpSuccess(data);
			} else {
				onOpFail(MrConstants.ILLEGAL_ERROR);
			}
		} else {
			// The server's code and message are copied as they are, so a reply with code 3 reaches
			// the presenter as error code 3 with that reply's msg.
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

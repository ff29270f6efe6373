/*
 * Handles the order-creation reply. An empty reply fails with NULL_ERROR. A success code is parsed
 * into an OrderResponse and passed on only if its signature validates; otherwise the failure is
 * ILLEGAL_ERROR. Any other code becomes an MrError with the server's code and message.
 */
package com.callaren.common.viewmodel;

import android.text.TextUtils;

import com.callaren.common.response.OrderResponse;
import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;

public class PayOrderViewModel extends MrViewModel {

	public PayOrderViewModel(final MrBasePresent present, final RequestData requestData) {
		super(present, requestData);
	}
	
	@Override
	protected void handleResponse(String result) {
		if (TextUtils.isEmpty(result)) {
			onOpFail(MrConstants.NULL_ERROR);
			return;
		}
		// Parsed as OrderResponse so that, on success, the presenter receives cno, price and
		// productName.
		OrderResponse data = new OrderResponse(result);
		int code = data.getCode();
		if (code == MrConstants.RESPONSE_SUCCESS) {
			if (data.validateSign()) {
				MrLogger.d("pay successfully");
				onOpSuccess(data);
			} else {
				onOpFail(MrConstants.ILLEGAL_ERROR);
			}
		} else {
			// The server's code and message are passed through unchanged, so the presenter can
			// tell a rejected order from a null or unsigned reply.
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

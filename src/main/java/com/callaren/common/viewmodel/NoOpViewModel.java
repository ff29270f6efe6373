/*
 * View model whose response handling and both callbacks do nothing, so any reply or outcome is
 * dropped and these methods never notify the presenter.
 */
package com.callaren.common.viewmodel;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

public class NoOpViewModel extends MrViewModel {

	public NoOpViewModel(MrBasePresent present, RequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String result) {
	}

	@Override
	public void onOpFail(MrError error) {
	}

	@Override
	public void onOpSuccess(ResponseData data) {
	}
}

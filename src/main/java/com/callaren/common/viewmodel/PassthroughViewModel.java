/*
 * View model that ignores the raw reply in handleResponse but forwards any onOpSuccess or onOpFail
 * call straight to the presenter. Outcomes therefore reach mR2Present only when some other caller
 * invokes those methods.
 */
package com.callaren.common.viewmodel;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.model.MrViewModel;
import com.callaren.sdk.present.MrBasePresent;

public class PassthroughViewModel extends MrViewModel {

	public PassthroughViewModel(MrBasePresent present, RequestData requestData) {
		super(present, requestData);
	}

	@Override
	protected void handleResponse(String result) {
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

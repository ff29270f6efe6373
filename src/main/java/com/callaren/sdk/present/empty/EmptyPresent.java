/*
 * No-op presenter: every callback and lifecycle method does nothing and isViewAttached always
 * reports false, so it can stand where a presenter is required but no view updates are wanted.
 */
package com.callaren.sdk.present.empty;

import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.view.MrBaseView;

public class EmptyPresent implements MrBasePresent{
	
	public EmptyPresent() {	}

	@Override
	public void onModelSuccess(ResponseData responseData) {
		
	}

	@Override
	public void onModelFail(MrError error) {
		
	}

	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void attachView(MrBaseView view) {
	}

	@Override
	public void detachView(MrBaseView view) {
	}

	@Override
	public void cancelTask(int type) {
	}

}

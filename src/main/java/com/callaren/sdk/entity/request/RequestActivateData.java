/*
 * Activation request that sends only the common device and app parameters from RequestData to the
 * user activate endpoint.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

/**
 * 激活请求实体
 */

public class RequestActivateData extends RequestData {
	public RequestActivateData(Context context){
		super(context);
	}
	
	@Override
	public String getRequestUrl() {
		return "https://api.vendor.example/sdk/?ct=user&ac=activate";
	}

}

/*
 * Activation request that adds no parameters of its own and only sets the endpoint the inherited
 * request data is sent to.
 */
package com.callaren.common.request;

import android.content.Context;

import com.callaren.sdk.entity.request.RequestData;

public class ActivateRequest extends RequestData {
	
	public ActivateRequest(final Context ctx) {
		super(ctx);
	}

	@Override
	public String getRequestUrl() {
		return "https://api3.sdkhost.example/user/?ac=activate";
	}
}

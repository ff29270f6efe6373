/*
 * Base for request data that carries a PayBase, so a caller can read its cno through getPayBase
 * without knowing the concrete payment type.
 */
package com.callaren.common.request;

import android.content.Context;

import com.callaren.common.model.auth.PayBase;
import com.callaren.sdk.entity.request.RequestData;

public abstract class AbstractPayRequest extends RequestData {

	public AbstractPayRequest(Context ctx) {
		super(ctx);
	}
	
	public abstract PayBase getPayBase();
}

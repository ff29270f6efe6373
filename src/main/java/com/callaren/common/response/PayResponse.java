/*
 * Reply type that reads nothing from its data object, so callers get only the members inherited
 * from ResponseData.
 */
package com.callaren.common.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

public class PayResponse extends ResponseData {

	
	public PayResponse(String jsonString) {
		super(jsonString);
	}
	
	@Override
	protected void parseData(JSONObject data) {
	}
}

/*
 * Payment status reply that keeps the integer status read from the data object.
 */
package com.callaren.common.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

public class PayStatusResponse extends ResponseData {

	private int status;
	
	public PayStatusResponse(String jsonString) {
		super(jsonString);
	}
	
	public int getStatus() {
		return status;
	}
	
	@Override
	protected void parseData(JSONObject data) {
		// optInt yields 0 when status is missing or cannot be read as a number.
		status = data.optInt("status");
	}
}

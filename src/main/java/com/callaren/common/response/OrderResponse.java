/*
 * Order reply that reads cno, price and productName from the data object handed to parseData and
 * exposes them through getters. PayOrderViewModel passes it to the presenter.
 */
package com.callaren.common.response;

import com.callaren.sdk.entity.response.ResponseData;

import org.json.JSONObject;

public class OrderResponse extends ResponseData {

	private String cno;
	private String price;
	private String productName;
	
	public OrderResponse(String jsonString) {
		super(jsonString);
	}
	
	public String getCno() {
		return cno;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getProductName() {
		return productName;
	}
	
	@Override
	protected void parseData(JSONObject data) {
		// With "" as the fallback, a missing key yields an empty string rather than null. The
		// fields stay null only if parseData never runs.
		cno = data.optString("cno", "");
		price = data.optString("price", "");
		productName = data.optString("productName", "");
	}
}

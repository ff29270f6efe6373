/*
 * Abstract holder of the cno value that AbstractPayRequest exposes through getPayBase.
 */
package com.callaren.common.model.auth;

public abstract class PayBase {
	private String cno;
	
	public void setCno(String cno) {
		this.cno = cno;
	}
	
	public String getCno() {
		return cno;
	}
}

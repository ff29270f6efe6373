/*
 * Mutable holder for the login fields that LoginRequest copies into its parameter map one by one.
 * Nothing here is validated, and each field stays null until its setter is called; LoginRequest
 * passes that null on as the parameter value.
 */
package com.callaren.common.model.auth;

public class LoginInfo {
    private String openId;
    private String openKey;
    private String payToken;
    private String pf;
    private String pfKey;
    /**
     * Sent as login_type, and PayInfo carries the same field, so login and pay-response requests
     * send matching values.
     */
    private String loginType;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfKey() {
        return pfKey;
    }

    public void setPfKey(String pfKey) {
        this.pfKey = pfKey;
    }

    public String getLoginType() {
		return loginType;
	}
    
    public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
}

/*
 * Mutable holder that repeats LoginInfo's fields and adds an int amount. Because it extends
 * PayBase it also carries cno. PayResponseRequest reads every field into its parameters.
 */
package com.callaren.common.model.auth;

public class PayInfo extends PayBase{
    private String openId;
    private String openKey;
    private String payToken;
    private String pf;
    private String pfKey;
    /**
     * Defaults to 0 when setAmount is never called, and is sent as its decimal string under amt,
     * so an unset amount goes out as "0".
     */
    private int amount;
    private String loginType;

    public String getOpenId() {
        return openId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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

    public int getAmount() {
        return amount;
    }

    public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
    
    public String getLoginType() {
		return loginType;
	}
}

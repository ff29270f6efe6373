/*
 * Login request built from a LoginInfo and the platform value read from app metadata. The
 * constructor stores both. buildRequestParams then adds the credential fields to the map the base
 * class builds.
 */
package com.callaren.common.request;

import android.content.Context;

import com.callaren.common.model.auth.LoginInfo;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.sdk.utils.MrRequestMap;

public class LoginRequest extends RequestData {

	private LoginInfo loginInfo;
	private String platform;

	public LoginRequest(final Context context, LoginInfo loginInfo) {
		super(context);
		this.loginInfo = loginInfo;
		// Read once at construction, so this instance keeps that value even if the metadata lookup
		// would later return something else. It is sent under opentype.
		this.platform = MetadataHelper.getMrPlatform(context);
	}
	
	@Override
	public MrRequestMap buildRequestParams() {
		// Starting from super's map keeps the base class's common parameters. loginInfo must be
		// non-null by now, or the getter calls below throw.
		MrRequestMap mrRequestMap = super.buildRequestParams();
        mrRequestMap.put("openid", loginInfo.getOpenId());
        mrRequestMap.put("opentype", platform);
        mrRequestMap.put("openkey", loginInfo.getOpenKey());
        mrRequestMap.put("pay_token", loginInfo.getPayToken());
        mrRequestMap.put("pf", loginInfo.getPf());
        mrRequestMap.put("pfkey", loginInfo.getPfKey());
        mrRequestMap.put("login_type", loginInfo.getLoginType());
		return mrRequestMap;
	}

	@Override
	public String getRequestUrl() {
		return "https://api3.sdkhost.example/user/?ac=login";
	}
}

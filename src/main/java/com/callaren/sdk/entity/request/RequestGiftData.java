/*
 * Gift-claim request that takes its role, callback and user data from DataCacheHandler when the
 * parameters are built, not from the constructor.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.entity.MrInitEntity;
import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.MrRequestMap;

public class RequestGiftData extends RequestData{
	
	public RequestGiftData(Context context){
		super(context);
	}

	@Override
	protected MrRequestMap buildRequestParams() {
		// The role and init entities are read at build time, so both must already be cached before
		// getRequestParams is called. The values sent are those in the cache at that moment.
		MrRoleEntity roleEntity = DataCacheHandler.getRoleEntity();
		MrInitEntity mInitEntity = DataCacheHandler.getInitEntity();
		MrRequestMap params = super.buildRequestParams();
		params.put("serverid", roleEntity.getServerId());
		params.put("roleid", roleEntity.getRoleid());
		params.put("rolename", roleEntity.getRoleName());
		params.put("rolelevel", roleEntity.getRoleLevel());
		params.put("notifyurl", mInitEntity.getGiftNotifyUrl());
		// The user id comes from the cached uid, not from the role entity.
		params.put("userid", DataCacheHandler.getUid());

		return params;
	}

	@Override
	public String getRequestUrl() {
		return "https://api.vendor.example/gift/?ct=QQVip";
	}

}

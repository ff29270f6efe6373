/*
 * Reports a game role's id, name, level, server, VIP level, type and user id. It uses the keys
 * role_name and role_level, unlike the rolename and rolelevel used by the gift request.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.entity.MrRoleEntity;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 数据角色提交
 */
public class RequestRoleData extends RequestData {
    private MrRoleEntity role;

    /**
     * The entity is held by reference and read at build time, so changes made before the
     * parameters are built are sent. It must be non-null by then.
     */
    public RequestRoleData(Context context, MrRoleEntity roleEntity) {
        super(context);
        role = roleEntity;

    }

    @Override
    public String getRequestUrl() {
        return "https://api.vendor.example/role/?ct=role";
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("roleid", role.getRoleid());
        params.put("role_name", role.getRoleName());
        params.put("role_level", role.getRoleLevel());
        params.put("serverid", role.getServerId());
        params.put("vip_level", role.getVipLevel());
        params.put("type", role.getType());
        // The user id comes from the role entity itself, not from the cached uid.
        params.put("userid", role.getUserid());

        return params;
    }
}

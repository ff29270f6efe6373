/*
 * Plain holder of a role's data for reporting. Every field is a String with its own getter and
 * setter, and stays null until set. Levels and ids are therefore strings too, and callers convert
 * numbers themselves.
 */
package com.callaren.sdk.entity;

/**
 * 角色信息实体
 */
public class MrRoleEntity {
    /**
     * Field spellings differ in case (roleid and userid against roleName and serverId), and each
     * getter and setter follows its field's spelling, e.g. getRoleid but getRoleName.
     */
    private String roleid; // 角色ID
    private String roleName; // 角色名称
    private String roleLevel; // 角色等级
    private String serverId; // 服务器ID
    private String vipLevel; // VIP等级
    private String type; // 上报类型：create/login
    private String userid; // 用户ID

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

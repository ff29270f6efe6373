/*
 * Holds the details of one purchase as mutable strings: product, user, role, server, game order
 * number, channel and an optional callback address. RequestPayOrderData copies all ten fields out
 * through the getters when it builds an order, and isValid reports whether the four fields needed
 * for that order are filled in.
 */
package com.callaren.sdk.entity;

import android.text.TextUtils;

public class MrPayEntity {
    private String productid; // 充值物品ID
    private String uid;
    private String roleid; // 角色ID
    private String rolename; // 角色名称
    private String rolelevel; // 角色等级
    private String extradata; // 扩展字段
    private String serverid; // 服务器ID
    private String gamecno; // 游戏订单号,唯一标示
    private String channel; // 渠道
    /**
     * Not set by the nine-argument constructor, so it stays null unless setNotifyurl is called.
     */
    private String notifyurl; // 自定义回调地址

    public MrPayEntity() {

    }

    /**
     * Arguments follow the field order and leave out notifyurl, so an entity built this way sends
     * no callback address unless one is set afterwards.
     */
    public MrPayEntity(String productid, String uid, String roleid, String rolename, String rolelevel, String extradata,
                       String serverid, String gamecno, String channel) {
        this.productid = productid;
        this.uid = uid;
        this.roleid = roleid;
        this.rolename = rolename;
        this.rolelevel = rolelevel;
        this.extradata = extradata;
        this.serverid = serverid;
        this.gamecno = gamecno;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtradata() {
        return extradata;
    }

    public String getGamecno() {
        return gamecno;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public String getProductid() {
        return productid;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns true only when productid, uid, serverid and channel are all non-null and non-empty.
     * TextUtils.isEmpty treats null and "" alike, so a value of a single space still counts as
     * present. Role fields, extradata, gamecno and notifyurl may be blank without failing the
     * check.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(productid) &&
                !TextUtils.isEmpty(uid) &&
                !TextUtils.isEmpty(serverid) &&
                !TextUtils.isEmpty(channel);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExtradata(String extradata) {
        this.extradata = extradata;
    }

    public void setGamecno(String gamecno) {
        this.gamecno = gamecno;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Leaves out notifyurl, so two entities that differ only in their callback address print
        // the same text.
        return "MrPayEntity [productid=" + productid + ", uid=" + uid + ", roleid=" + roleid + ", rolename=" + rolename
                + ", rolelevel=" + rolelevel + ", extradata=" + extradata + ", serverid=" + serverid + ", gamecno="
                + gamecno + ", channel=" + channel + "]";
    }


}

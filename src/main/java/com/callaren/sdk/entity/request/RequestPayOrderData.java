/*
 * Creates a payment order on the payment server. The constructor copies every field of MrPayEntity
 * plus a separate payment type, so later changes to the entity do not reach this request. Channel
 * travels twice: inside the encoded data and again as a plain field after it.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;

import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 支付接口
 */
public class RequestPayOrderData extends RequestData {

    private String productId; // 充值产品Id
    private String uid;
    private String roleId; // 角色Id
    private String roleName; // 角色名
    private String roleLevel; // 角色等级
    private String extraData; //扩展字段
    private String serverId; // 区服ID
    private String gameNo; // 游戏订单号
    private String channel; // 渠道
    private String payType; // 支付方式
    private String notifyUrl; // 自定义回调地址

    /**
     * payEntity must be non-null. Its values are captured here, when the request is made, not when
     * it is sent.
     */
    public RequestPayOrderData(Context context, MrPayEntity payEntity, String payType) {
        super(context);

        this.productId = payEntity.getProductid();
        this.uid = payEntity.getUid();
        this.roleId = payEntity.getRoleid();
        this.roleName = payEntity.getRolename();
        this.roleLevel = payEntity.getRolelevel();
        this.extraData = payEntity.getExtradata();
        this.serverId = payEntity.getServerid();
        this.gameNo = payEntity.getGamecno();
        this.channel = payEntity.getChannel();
        this.payType = payType;
        this.notifyUrl = payEntity.getNotifyurl();
    }


    @Override
    public String getRequestParams() {
        // The channel is appended without URL-encoding, so its text goes into the body exactly as
        // stored, next to the encoded data field.
        return super.getRequestParams() + "&channel=" + channel;
    }

    @Override
    public String getRequestUrl() {
        return "https://payment.vendor.example/?ac=sdkOrder";
    }

    @Override
    protected MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("productid", productId);
        params.put("uid", uid);
        // Overrides the common gameid with the same MetadataHelper lookup the base class uses, so
        // the value sent does not change.
        params.put("gameid", MetadataHelper.getMrGameId(mCtx));
        params.put("roleid", roleId);
        params.put("rolename", roleName);
        params.put("rolelevel", roleLevel);
        params.put("extradata", extraData);
        params.put("serverid", serverId);
        params.put("gamecno", gameNo);
        params.put("channel", channel);
        params.put("paytype", payType);
        // Null when the entity's setNotifyurl was never called.
        params.put("notifyurl",notifyUrl);

        return params;
    }
}

/*
 * Builds the order-creation request for a payment. The constructor copies the fields of an
 * MrPayEntity into this object. buildRequestParams then adds them to the inherited parameter map,
 * together with the game id read from app metadata.
 */
package com.callaren.common.request;

import android.content.Context;

import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.sdk.utils.MrRequestMap;

public class PayRequest extends RequestData {
    private String productId;
    private String uid;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String extraData;
    private String serverId;
    private String gameNo;
    private String channel;
    private String notifyUrl;

    /**
     * Values are copied here, so setters called on the entity after construction do not change
     * what this request sends. The entity must be non-null.
     */
    public PayRequest(final Context context, MrPayEntity mrPayEntity) {
        super(context);
        this.productId = mrPayEntity.getProductid();
        this.uid = mrPayEntity.getUid();
        this.roleId = mrPayEntity.getRoleid();
        this.roleName = mrPayEntity.getRolename();
        this.roleLevel = mrPayEntity.getRolelevel();
        this.extraData = mrPayEntity.getExtradata();
        this.serverId = mrPayEntity.getServerid();
        this.gameNo = mrPayEntity.getGamecno();
        this.channel = mrPayEntity.getChannel();
        this.notifyUrl = mrPayEntity.getNotifyurl();
    }

    @Override
    public MrRequestMap buildRequestParams() {
        // Parameter keys are lowercase server names that differ from the field names in places;
        // for example, gameNo is sent as gamecno.
        MrRequestMap mrRequestMap = super.buildRequestParams();
        mrRequestMap.put("productid", productId);
        mrRequestMap.put("uid", uid);
        // The game id comes from metadata through the inherited mCtx each time parameters are
        // built, not from the entity.
        mrRequestMap.put("gameid", MetadataHelper.getMrGameId(mCtx));
        mrRequestMap.put("roleid", roleId);
        mrRequestMap.put("rolename", roleName);
        mrRequestMap.put("rolelevel",roleLevel);
        mrRequestMap.put("extradata", extraData);
        mrRequestMap.put("serverid", serverId);
        mrRequestMap.put("gamecno", gameNo);
        mrRequestMap.put("channel", channel);
        mrRequestMap.put("notifyurl", notifyUrl);
        return mrRequestMap;
    }

    @Override
    public String getRequestUrl() {
        return "https://api3.sdkhost.example/pay/";
    }
}

/*
 * Payment status query. It sends part of the fields used to create an order, plus the game id from
 * metadata. Unlike PayRequest, it keeps the MrPayEntity reference and reads it only when
 * buildRequestParams runs.
 */
package com.callaren.common.request;

import android.content.Context;

import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.utils.MetadataHelper;
import com.callaren.sdk.utils.MrRequestMap;

public class PayStatusRequest extends RequestData {

    private MrPayEntity payEntity;

    public PayStatusRequest(final Context context, MrPayEntity payEntity) {
        super(context);
        // Because the entity is read later, any change made to it before parameters are built is
        // included in the request.
        this.payEntity = payEntity;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        // Only productid, roleid, channel, gamecno, rolelevel, serverid, uid and gameid are sent;
        // rolename, extradata and notifyurl are left out.
        MrRequestMap mrRequestMap = super.buildRequestParams();
        mrRequestMap.put("productid", payEntity.getProductid());
        mrRequestMap.put("roleid", payEntity.getRoleid());
        mrRequestMap.put("channel", payEntity.getChannel());
        mrRequestMap.put("gamecno", payEntity.getGamecno());
        mrRequestMap.put("rolelevel", payEntity.getRolelevel());
        mrRequestMap.put("serverid", payEntity.getServerid());
        mrRequestMap.put("uid", payEntity.getUid());
        mrRequestMap.put("gameid", MetadataHelper.getMrGameId(mCtx));
        return mrRequestMap;
    }

    @Override
    public String getRequestUrl() {
        return "https://api3.sdkhost.example/pay/?ac=payStatus";
    }
}

/*
 * Submits a payment receipt with its order number and channel to the payment server. The request
 * is built either from a stored R2PayOrder or from raw values, and getPayOrder returns the order
 * it corresponds to.
 */
package com.callaren.sdk.entity.request;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.sdk.handler.PayOrderDBHandler;
import com.callaren.sdk.utils.MrRequestMap;

/**
 * 充值订单提交
 */
public class RequestReceiptData extends RequestData {
    private String receiptData;
    private String cno;
    private String channel; // 渠道
    private String gameId;

    private PayOrderDBHandler.R2PayOrder order;

    /**
     * Copies the receipt, order number, channel and game id out of the stored order and keeps the
     * order itself.
     */
    public RequestReceiptData(Context context, PayOrderDBHandler.R2PayOrder order) {
        super(context);
        this.receiptData = order.getReceiptdata();
        this.cno = order.getCno();
        this.channel = order.getChannel();
        this.gameId = order.getGameid();
        this.order = order;
    }

    public RequestReceiptData(Context context, String receiptData, String cno, String channel) {
        super(context);
        this.receiptData = receiptData;
        this.cno = cno;
        this.channel = channel;
        // The new order gets the game id from metadata, but the gameId field stays null. The
        // gameid override is therefore skipped, and the common value from the same metadata is
        // sent.
        this.order = new PayOrderDBHandler.R2PayOrder(receiptData, cno, getGameId(), channel);
    }

    public PayOrderDBHandler.R2PayOrder getPayOrder() {
        return this.order;
    }

    @Override
    public String getRequestParams() {
        // Channel is appended raw after the encoded data, as in RequestPayOrderData.
        return super.getRequestParams() + "&channel=" + channel;
    }

    @Override
    public String getRequestUrl() {
        return "https://payment.vendor.example/?ac=sdkResponse";
    }

    @Override
    protected MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        params.put("receiptdata", receiptData);
        params.put("cno", cno);
        params.put("channel", channel);
        // The common gameid is overridden only when the order carries its own non-empty game id,
        // so an order is submitted under the id it was recorded with.
        if(!TextUtils.isEmpty(gameId)){
            params.put("gameid",gameId);
        }

        return params;
    }
}

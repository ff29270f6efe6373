/*
 * Reports a payment back to the server using a PayInfo. The same PayInfo is returned as the
 * PayBase from getPayBase, and its fields, including the inherited cno, fill the parameter map.
 */
package com.callaren.common.request.pay;

import android.content.Context;

import com.callaren.common.model.auth.PayBase;
import com.callaren.common.model.auth.PayInfo;
import com.callaren.common.request.AbstractPayRequest;
import com.callaren.sdk.utils.MrRequestMap;

public class PayResponseRequest extends AbstractPayRequest {

    private PayInfo payInfo;

    public PayResponseRequest(final Context context, PayInfo payInfo) {
        super(context);
        this.payInfo = payInfo;
    }

    @Override
    public PayBase getPayBase() {
        return payInfo;
    }

    @Override
    public MrRequestMap buildRequestParams() {
        MrRequestMap mrRequestMap = super.buildRequestParams();
        // cno comes from PayBase, not from PayInfo's own fields, and is null unless setCno was
        // called on this PayInfo.
        mrRequestMap.put("cno", payInfo.getCno());
        mrRequestMap.put("openid", payInfo.getOpenId());
        mrRequestMap.put("openkey", payInfo.getOpenKey());
        mrRequestMap.put("pay_token", payInfo.getPayToken());
        mrRequestMap.put("pf", payInfo.getPf());
        mrRequestMap.put("pfkey", payInfo.getPfKey());
        // amount is an int, so it is converted to a string; for example, 600 becomes "600", and an
        // amount that was never set becomes "0".
        mrRequestMap.put("amt", String.valueOf(payInfo.getAmount()));
        mrRequestMap.put("login_type", payInfo.getLoginType());
        return mrRequestMap;
    }

    @Override
    public String getRequestUrl() {
        return "https://api3.sdkhost.example/pay/?ac=response";
    }
}
